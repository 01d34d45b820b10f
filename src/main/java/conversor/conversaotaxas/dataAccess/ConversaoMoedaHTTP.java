/*
 * Fetches the latest exchange rate for one currency pair from a web service. The service's base
 * address comes from the default shared preferences under urlTaxas, falling back to the public
 * Frankfurter address. The rate is read from the JSON field rates.<second code>, and its inverse
 * is computed locally. The method returns both values as a two-element array.
 */
package conversor.conversaotaxas.dataAccess;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONObject;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ConversaoMoedaHTTP {
    private String urlTaxas;

    public ConversaoMoedaHTTP(Context applicationContext) {
        urlTaxas = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                .getString("urlTaxas", "https://api.frankfurter.app");
    }

    public BigDecimal[] obtemValorTaxaForCodigos(String strCodMoeda1, String strCodMoeda2) throws Exception {
        URL url = new URL(urlTaxas + "/latest?from=" + strCodMoeda1 + "&to=" + strCodMoeda2);
        HttpURLConnection conexao = (HttpURLConnection) url.openConnection();
        try {
            // Any status outside 200–299 throws before the body is read; for example 404 / 100
            // gives 4.
            if (conexao.getResponseCode() / 100 != 2) {
                throw new Exception("Resposta HTTP " + conexao.getResponseCode() + " de " + url);
            }
            String resposta;
            try (InputStream entrada = conexao.getInputStream()) {
                resposta = new String(entrada.readAllBytes(), StandardCharsets.UTF_8);
            }
            BigDecimal taxa = new BigDecimal(new JSONObject(resposta).getJSONObject("rates").getString(strCodMoeda2));
            // The inverse has six decimal places, rounded half up: a rate of 58.666667 gives
            // 0.017045. A zero rate makes divide throw ArithmeticException.
            BigDecimal taxaInvertida = BigDecimal.ONE.divide(taxa, 6, RoundingMode.HALF_UP);
            return new BigDecimal[]{taxa, taxaInvertida};
        } finally {
            conexao.disconnect();
        }
    }
}
