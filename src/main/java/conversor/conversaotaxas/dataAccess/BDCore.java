/*
 * Opens the app's SQLite database and creates its single table on first use, storing each currency
 * pair's rate, rate date and inverse rate as text.
 */
package conversor.conversaotaxas.dataAccess;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BDCore extends SQLiteOpenHelper {
    private static final String NOME_BD = "conversaotaxas";
    private static final int VERSAO_BD = 1;

    public BDCore(Context context) {
        super(context, NOME_BD, null, VERSAO_BD);
    }

    @Override
    public void onCreate(SQLiteDatabase bd) {
        // The composite key allows one row per ordered pair, so USD→PHP and PHP→USD are separate
        // rows; rates and dates are kept as text, not numbers.
        bd.execSQL("create table conversao_moeda (cod_moeda1 text, cod_moeda2 text, taxa text, data_taxa text, taxa_inversa text, "
                + "primary key (cod_moeda1, cod_moeda2))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase bd, int versaoAntiga, int versaoNova) {
    }
}
