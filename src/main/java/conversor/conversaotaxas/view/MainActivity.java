/*
 * Loads the current pair of conversions when the screen is created and shows the first pair's
 * codes and rate in a single TextView. It saves the same object back each time the activity
 * pauses. The data access object and the loaded record are kept in fields, so onPause writes back
 * exactly what onCreate read.
 */
package conversor.conversaotaxas.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import conversor.conversaotaxas.dataAccess.ConversaoMoedaDataAccess;
import conversor.conversaotaxas.entity.ConversaoMoeda;
import conversor.conversaotaxas.entity.ConversaoMoedaManual;
import conversor.conversaotaxas.utility.Conversor;

public class MainActivity extends Activity {
    private ConversaoMoedaDataAccess conversaoMoedaDataAccess;
    private ConversaoMoedaManual conversaoMoedaManual;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        conversaoMoedaDataAccess = new ConversaoMoedaDataAccess(getApplicationContext());
        conversaoMoedaManual = conversaoMoedaDataAccess.consultaConversaoMoedaAtual();

        // mostra o primeiro par de moedas e a sua taxa
        ConversaoMoeda conversaoMoeda1 = conversaoMoedaManual.getConversaoMoeda1();
        TextView txtConversao = new TextView(this);
        // With the first-run defaults this reads "USD x PHP: 1".
        txtConversao.setText(conversaoMoeda1.getMoeda1().getCodigo() + " x " + conversaoMoeda1.getMoeda2().getCodigo()
                + ": " + Conversor.bigDecimalToString(conversaoMoeda1.getTaxa()));
        setContentView(txtConversao);
    }

    @Override
    protected void onPause() {
        super.onPause();
        conversaoMoedaDataAccess.gravaConversaoMoedaAtual(conversaoMoedaManual);
    }
}
