/*
 * Starts the local rate server on a free port and points the urlTaxas preference at it. It then
 * checks that a known pair yields the rate and its six-decimal inverse, and that an unknown code
 * throws.
 */
package conversor.conversaotaxas.dataAccess;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ServidorTaxas;

@RunWith(RobolectricTestRunner.class)
public class ConversaoMoedaHTTPTest {
    private HttpServer servidor;
    private ConversaoMoedaDataAccess dataAccess;

    @Before
    public void apontaParaOServidorLocal() throws Exception {
        // Port 0 lets the system pick a free port; getAddress().getPort() gives back the port
        // chosen.
        servidor = ServidorTaxas.inicia(0);
        Context contexto = RuntimeEnvironment.getApplication();
        // ConversaoMoedaHTTP reads urlTaxas only in its constructor, so the preference is
        // committed before the data access object is built.
        PreferenceManager.getDefaultSharedPreferences(contexto).edit()
                .putString("urlTaxas", "http://127.0.0.1:" + servidor.getAddress().getPort()).commit();
        dataAccess = new ConversaoMoedaDataAccess(contexto);
    }

    @After
    public void paraOServidor() {
        // Each test starts its own server, so each one is stopped immediately after the test.
        servidor.stop(0);
    }

    @Test
    public void obtemATaxaDoParESuaInversa() throws Exception {
        double taxaEsperada = 61.6 / 1.05; // PHP e USD por 1 EUR em stubs/taxas.properties

        BigDecimal[] taxas = dataAccess.obtemValorTaxaForCodigos("USD", "PHP");

        assertEquals(taxaEsperada, taxas[0].doubleValue(), 1e-9);
        // 61.6 / 1.05 = 58.666…, and 1 / 58.666… = 0.0170454…, which rounds half up at six places
        // to 0.017045.
        assertEquals("0.017045", taxas[1].toPlainString());
    }

    @Test(expected = Exception.class)
    public void codigoDesconhecidoLancaExcecao() throws Exception {
        // The local server answers 404 for a code it lacks, and the status check turns that into
        // an Exception.
        dataAccess.obtemValorTaxaForCodigos("USD", "XYZ");
    }
}
