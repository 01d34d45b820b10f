/*
 * Stores and loads currency conversions in two places. The current chain of up to three currencies
 * goes to a private SharedPreferences file. Individual rate pairs live in the SQLite table
 * conversao_moeda, keyed by the two currency codes. consultaConversaoMoedaAtual and
 * gravaConversaoMoedaAtual read and write the same preference keys, so renaming a key on one side
 * loses saved state. Database reads rebuild each Moeda from its stored code through
 * MoedaDataAccess, and live rates are fetched through a ConversaoMoedaHTTP created on first use.
 */
package conversor.conversaotaxas.dataAccess;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import conversor.conversaotaxas.entity.ConversaoMoeda;
import conversor.conversaotaxas.entity.ConversaoMoedaManual;
import conversor.conversaotaxas.entity.Moeda;
import conversor.conversaotaxas.utility.Conversor;
import conversor.conversaotaxas.view.BuildConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversaoMoedaDataAccess {
    /**
     * Name of the private preferences file holding the current conversion; it is separate from the
     * default preferences, where qtdeMoedas is read.
     */
    public static final String PREFS_NAME = "ConversaoMoeda";
    /**
     * Writable database opened once in the constructor and shared by every query, insert, update
     * and delete in this class.
     */
    private SQLiteDatabase bd;
    private MoedaDataAccess moedaDataAccess;
    private Context applicationContext;
    /**
     * Created on first use in obtemValorTaxaForCodigos and reused on later calls.
     */
    private ConversaoMoedaHTTP conversaoMoedaHTTP;

    public ConversaoMoedaDataAccess(Context applicationContext) {
        this.applicationContext = applicationContext;

        BDCore bdCore = new BDCore(this.applicationContext);
        bd = bdCore.getWritableDatabase();

        moedaDataAccess = new MoedaDataAccess(this.applicationContext);
    }

    /**
     * Rebuilds the current two-step conversion from preferences. A missing string key reads as an
     * empty string, and an empty strCodMoeda1 is taken as the first run.
     */
    public ConversaoMoedaManual consultaConversaoMoedaAtual() {
        // acessa o SharedPreferences para carregar as últimas configurações
        SharedPreferences prefs = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        String codMoeda1 = prefs.getString("strCodMoeda1", "");
        String codMoeda2 = prefs.getString("strCodMoeda2", "");
        String codMoeda3 = prefs.getString("strCodMoeda3", "");

        String valorMoeda1 = prefs.getString("strValorMoeda1", "");
        String valorMoeda2 = prefs.getString("strValorMoeda2", "");
        String valorMoeda3 = prefs.getString("strValorMoeda3", "");

        String strTaxaMoeda1ToMoeda2 = prefs.getString("txtTaxa", "");
        String strTaxaMoeda2ToMoeda3 = prefs.getString("txtTaxa2", "");

        String strDataTaxaMoeda1ToMoeda2 = prefs.getString("txtData", "");
        String strDataTaxaMoeda2ToMoeda3 = prefs.getString("txtData2", "");

        String strTaxaInvertidaMoeda1ToMoeda2 = prefs.getString("txtTaxaInvertida", "");
        String strTaxaInvertidaMoeda2ToMoeda3 = prefs.getString("txtTaxaInvertida2", "");

        int intIndiceMoedaAtual = prefs.getInt("txtIndiceMoedaAtual", 0);

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        // The currency count comes from the default preferences, not PREFS_NAME, and defaults to
        // "2". A non-numeric stored value makes parseInt throw NumberFormatException.
        String numberPrefs = mPrefs.getString("qtdeMoedas", "2");
        int intQtdeMoedas = Integer.parseInt(numberPrefs);

        ConversaoMoedaManual conversaoMoedaManual;
        if (codMoeda1.equals("")) {
            //preenche com valores padrão (Dólar x Peso) na primeira execução do programa
            Moeda moeda1 = new Moeda(BuildConfig.FLAVOR.substring(0, 3).toUpperCase(), new BigDecimal(1));
            Moeda moeda2 = new Moeda(BuildConfig.FLAVOR.substring(3, 6).toUpperCase(), new BigDecimal(1));
            Moeda moeda3 = new Moeda("ZZZ", new BigDecimal(1));

            ConversaoMoeda conversaoMoeda1 = new ConversaoMoeda(moeda1, moeda2, new BigDecimal(1), Conversor.stringToDate("22/04/1500 00:00:00"), new BigDecimal(1));
            ConversaoMoeda conversaoMoeda2 = new ConversaoMoeda(moeda2, moeda3, new BigDecimal(1), Conversor.stringToDate("22/04/1500 00:00:00"), new BigDecimal(1));

            // On the first run the current index is fixed at 1 and the currency count at 2,
            // regardless of the qtdeMoedas value read above.
            conversaoMoedaManual = new ConversaoMoedaManual(0, conversaoMoeda1, conversaoMoeda2, "", null, 1, 2);

            //insere as conversões no BD
            ConversaoMoedaDataAccess conversaoMoedaDataAccess = new ConversaoMoedaDataAccess(applicationContext);

            // The reverse pair is stamped with the current time. Only the forward pair and this
            // reverse pair are inserted; the pair toward the third currency is not stored in the
            // database.
            ConversaoMoeda conversaoMoeda3 = new ConversaoMoeda(moeda2, moeda1, new BigDecimal(1), new Date(), new BigDecimal(1));

            conversaoMoedaDataAccess.inserir(conversaoMoeda1);
            conversaoMoedaDataAccess.inserir(conversaoMoeda3);
        } else {
            // Conversor parses values, rates and dates back from the strings
            // gravaConversaoMoedaAtual wrote, so both methods depend on matching formats.
            Moeda moeda1 = new Moeda(codMoeda1, Conversor.stringToBigDecimal(valorMoeda1));
            Moeda moeda2 = new Moeda(codMoeda2, Conversor.stringToBigDecimal(valorMoeda2));
            Moeda moeda3 = new Moeda(codMoeda3, Conversor.stringToBigDecimal(valorMoeda3));

            ConversaoMoeda conversaoMoeda1 = new ConversaoMoeda(moeda1, moeda2, Conversor.stringToBigDecimal(strTaxaMoeda1ToMoeda2), Conversor.stringToDate(strDataTaxaMoeda1ToMoeda2), Conversor.stringToBigDecimal(strTaxaInvertidaMoeda1ToMoeda2));
            ConversaoMoeda conversaoMoeda2 = new ConversaoMoeda(moeda2, moeda3, Conversor.stringToBigDecimal(strTaxaMoeda2ToMoeda3), Conversor.stringToDate(strDataTaxaMoeda2ToMoeda3), Conversor.stringToBigDecimal(strTaxaInvertidaMoeda2ToMoeda3));

            conversaoMoedaManual = new ConversaoMoedaManual(0, conversaoMoeda1, conversaoMoeda2, "", null, intIndiceMoedaAtual, intQtdeMoedas);
        }

        return conversaoMoedaManual;
    }

    /**
     * Saves the chain as strings under the keys consultaConversaoMoedaAtual reads. The middle
     * currency comes from the first conversion's target and the third from the second conversion's
     * target. The currency count is not written here, and commit writes synchronously.
     */
    public void gravaConversaoMoedaAtual(ConversaoMoedaManual conversaoMoedaManual) {
        // acessa o SharedPreferences para gravar as configurações atuais
        SharedPreferences prefs = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // editor é usado para adicionar novos dados
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("strCodMoeda1", conversaoMoedaManual.getConversaoMoeda1().getMoeda1().getCodigo());
        editor.putString("strCodMoeda2", conversaoMoedaManual.getConversaoMoeda1().getMoeda2().getCodigo());
        editor.putString("strCodMoeda3", conversaoMoedaManual.getConversaoMoeda2().getMoeda2().getCodigo());

        editor.putString("strValorMoeda1", Conversor.bigDecimalToString(conversaoMoedaManual.getConversaoMoeda1().getMoeda1().getValor()));
        editor.putString("strValorMoeda2", Conversor.bigDecimalToString(conversaoMoedaManual.getConversaoMoeda1().getMoeda2().getValor()));
        editor.putString("strValorMoeda3", Conversor.bigDecimalToString(conversaoMoedaManual.getConversaoMoeda2().getMoeda2().getValor()));

        editor.putString("txtTaxa", Conversor.bigDecimalToString(conversaoMoedaManual.getConversaoMoeda1().getTaxa()));
        editor.putString("txtTaxa2", Conversor.bigDecimalToString(conversaoMoedaManual.getConversaoMoeda2().getTaxa()));

        editor.putString("txtData", Conversor.dateToString(conversaoMoedaManual.getConversaoMoeda1().getData()));
        editor.putString("txtData2", Conversor.dateToString(conversaoMoedaManual.getConversaoMoeda2().getData()));

        editor.putString("txtTaxaInvertida", Conversor.bigDecimalToString(conversaoMoedaManual.getConversaoMoeda1().getTaxaInvertida()));
        editor.putString("txtTaxaInvertida2", Conversor.bigDecimalToString(conversaoMoedaManual.getConversaoMoeda2().getTaxaInvertida()));

        editor.putInt("txtIndiceMoedaAtual", conversaoMoedaManual.getIndiceMoedaAtual());
        // confirma a inserção
        editor.commit();
    }

    /**
     * Reads every row of conversao_moeda into ConversaoMoeda objects, resolving both codes through
     * MoedaDataAccess. Returns an empty list when the table has no rows.
     */
    public List<ConversaoMoeda> buscaTodas() {
        List<ConversaoMoeda> conversoesMoedas = new ArrayList<ConversaoMoeda>();

        String[] campos = {"cod_moeda1", "cod_moeda2", "taxa", "data_taxa", "taxa_inversa"};
        Cursor cursor = bd.query("conversao_moeda", campos, null, null, null, null, null);

        // This guard is needed because the do-while reads the first row before it ever checks
        // moveToNext.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String codigoMoeda1 = cursor.getString(0);
                String codigoMoeda2 = cursor.getString(1);

                Moeda moeda1 = moedaDataAccess.buscarPorCodigo(codigoMoeda1);
                Moeda moeda2 = moedaDataAccess.buscarPorCodigo(codigoMoeda2);
                BigDecimal taxa = Conversor.stringToBigDecimal(cursor.getString(2));
                Date data = Conversor.stringToDate(cursor.getString(3));
                BigDecimal taxaInvertida = Conversor.stringToBigDecimal(cursor.getString(4));

                ConversaoMoeda conversaoMoeda = new ConversaoMoeda(moeda1, moeda2, taxa, data, taxaInvertida);

                conversoesMoedas.add(conversaoMoeda);
            } while (cursor.moveToNext());
        }
        return conversoesMoedas;
    }

    /**
     * Returns the conversion for the ordered pair, or null when no row matches. Direction matters:
     * USD to PHP and PHP to USD are separate rows. If several rows match, the loop keeps the last
     * one.
     */
    public ConversaoMoeda buscarPorCodigos(String codigoMoeda1, String codigoMoeda2) {
        String sql;
        ConversaoMoeda conversaoMoeda = null;
        sql = "select * from conversao_moeda where cod_moeda1 = ? and cod_moeda2 = ?";

        Cursor cursor = bd.rawQuery(sql, new String[]{String.valueOf(codigoMoeda1), String.valueOf(codigoMoeda2)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Columns are read by position from select *, so this relies on the table's first
                // five columns being in the same order as the projection in buscaTodas.
                codigoMoeda1 = cursor.getString(0);
                codigoMoeda2 = cursor.getString(1);

                Moeda moeda1 = moedaDataAccess.buscarPorCodigo(codigoMoeda1);
                Moeda moeda2 = moedaDataAccess.buscarPorCodigo(codigoMoeda2);
                BigDecimal taxa = Conversor.stringToBigDecimal(cursor.getString(2));

                Date data = Conversor.stringToDate(cursor.getString(3));
                BigDecimal taxaInvertida = Conversor.stringToBigDecimal(cursor.getString(4));

                conversaoMoeda = new ConversaoMoeda(moeda1, moeda2, taxa, data, taxaInvertida);
            } while (cursor.moveToNext());
        }
        return conversaoMoeda;
    }

    /**
     * Adds a row with the rates and the date stored as text through Conversor.
     * SQLiteDatabase.insert reports failure through its return value rather than by throwing.
     */
    public void inserir(ConversaoMoeda conversaoMoeda) {
        ContentValues valores = new ContentValues();
        valores.put("cod_moeda1", conversaoMoeda.getMoeda1().getCodigo());
        valores.put("cod_moeda2", conversaoMoeda.getMoeda2().getCodigo());
        valores.put("taxa", Conversor.bigDecimalToString(conversaoMoeda.getTaxa()));
        valores.put("data_taxa", Conversor.dateToString(conversaoMoeda.getData()));
        valores.put("taxa_inversa", Conversor.bigDecimalToString(conversaoMoeda.getTaxaInvertida()));

        bd.insert("conversao_moeda", null, valores);
    }

    /**
     * Overwrites the rate, date and inverse rate of the row matching both codes. The codes
     * themselves never change, and when no row matches, nothing is written or inserted.
     */
    public void atualizar(ConversaoMoeda conversaoMoeda) {
        ContentValues valores = new ContentValues();
        valores.put("taxa", Conversor.bigDecimalToString(conversaoMoeda.getTaxa()));
        valores.put("data_taxa", Conversor.dateToString(conversaoMoeda.getData()));
        valores.put("taxa_inversa", Conversor.bigDecimalToString(conversaoMoeda.getTaxaInvertida()));

        //atualiza a conversão de acordo com cod_moeda1 e cod_moeda2
        bd.update("conversao_moeda", valores, "cod_moeda1 = ? and cod_moeda2 = ? ",
                new String[]{conversaoMoeda.getMoeda1().getCodigo(), conversaoMoeda.getMoeda2().getCodigo()});
    }

    /**
     * Removes every row with this exact ordered code pair; the reverse pair stays in place.
     */
    public void deletar(ConversaoMoeda conversaoMoeda) {
        bd.delete("conversao_moeda", "cod_moeda1 = ? and cod_moeda2 = ? ",
                new String[]{conversaoMoeda.getMoeda1().getCodigo(), conversaoMoeda.getMoeda2().getCodigo()});
    }

    /**
     * Delegates the rate lookup for the pair to ConversaoMoedaHTTP and passes its exceptions
     * through to the caller. The log lines record only the first code.
     */
    public BigDecimal[] obtemValorTaxaForCodigos(String strCodMoeda1, String strCodMoeda2) throws Exception {
        if (conversaoMoedaHTTP == null) {
            conversaoMoedaHTTP = new ConversaoMoedaHTTP(applicationContext);
        }

        Log.d("LOG", "Inicio: obtemValorTaxaForCodigos(" + strCodMoeda1 + ")");
        BigDecimal[] taxas = conversaoMoedaHTTP.obtemValorTaxaForCodigos(strCodMoeda1, strCodMoeda2);
        Log.d("LOG", "Fim: obtemValorTaxaForCodigos(" + strCodMoeda1 + ")");

        return taxas;
    }

}
