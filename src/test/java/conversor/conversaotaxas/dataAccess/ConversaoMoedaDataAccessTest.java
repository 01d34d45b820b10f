/*
 * Checks, under Robolectric, the first-run defaults, a save-and-reload round trip of the current
 * conversion pair, and the per-pair update and delete of stored rates. Conversions are compared
 * through descreve, which flattens codes, amounts, rate, date and inverse rate into one string, so
 * a single assertion covers every field.
 */
package conversor.conversaotaxas.dataAccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import conversor.conversaotaxas.entity.ConversaoMoeda;
import conversor.conversaotaxas.entity.ConversaoMoedaManual;
import conversor.conversaotaxas.entity.Moeda;
import conversor.conversaotaxas.utility.Conversor;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversaoMoedaDataAccessTest {
    private final Context contexto = RuntimeEnvironment.getApplication();
    private final ConversaoMoedaDataAccess dataAccess = new ConversaoMoedaDataAccess(contexto);

    /**
     * Builds a conversion in which both currencies carry the amount 1, so only codes, rates and
     * date vary between cases.
     */
    private static ConversaoMoeda conversao(String cod1, String cod2, String taxa, String data, String taxaInvertida) {
        return new ConversaoMoeda(new Moeda(cod1, new BigDecimal(1)), new Moeda(cod2, new BigDecimal(1)),
                new BigDecimal(taxa), Conversor.stringToDate(data), new BigDecimal(taxaInvertida));
    }

    /**
     * BigDecimal.toString keeps the scale, so an amount saved as 12.50 must come back as 12.50,
     * not 12.5. The date is compared to the second through Conversor's pattern.
     */
    private static String descreve(ConversaoMoeda c) {
        return c.getMoeda1().getCodigo() + " " + c.getMoeda1().getValor() + " " + c.getMoeda2().getCodigo() + " "
                + c.getMoeda2().getValor() + " " + c.getTaxa() + " " + Conversor.dateToString(c.getData()) + " " + c.getTaxaInvertida();
    }

    @Test
    public void primeiraExecucaoCarregaDolarPesoEGuardaAsTaxas() {
        ConversaoMoedaManual atual = dataAccess.consultaConversaoMoedaAtual();

        // A first run is expected to yield the pairs USD→PHP and PHP→ZZZ, each with rate 1,
        // inverse 1 and the date 22/04/1500 00:00:00, along with index 1.
        assertEquals("USD 1 PHP 1 1 22/04/1500 00:00:00 1", descreve(atual.getConversaoMoeda1()));
        assertEquals("PHP 1 ZZZ 1 1 22/04/1500 00:00:00 1", descreve(atual.getConversaoMoeda2()));
        assertEquals(1, atual.getIndiceMoedaAtual());
        // Exactly two stored rows are expected, USD→PHP and PHP→USD, both with rate 1, so PHP→ZZZ
        // is not among the stored rows.
        assertEquals(2, dataAccess.buscaTodas().size());
        assertEquals("1", dataAccess.buscarPorCodigos("USD", "PHP").getTaxa().toPlainString());
        assertEquals("1", dataAccess.buscarPorCodigos("PHP", "USD").getTaxa().toPlainString());
    }

    @Test
    public void conversaoGravadaEhLidaDeVolta() {
        ConversaoMoeda conversao1 = new ConversaoMoeda(new Moeda("EUR", new BigDecimal("12.50")), new Moeda("BRL", new BigDecimal("78.75")),
                new BigDecimal("6.3"), Conversor.stringToDate("09/12/2026 14:30:15"), new BigDecimal("0.158730"));
        ConversaoMoeda conversao2 = new ConversaoMoeda(conversao1.getMoeda2(), new Moeda("JPY", new BigDecimal("2031.25")),
                new BigDecimal("25.793651"), Conversor.stringToDate("10/12/2026 08:00:00"), new BigDecimal("0.038769"));
        // The id, description, date and qtdeMoedas passed here are not checked after reloading.
        dataAccess.gravaConversaoMoedaAtual(new ConversaoMoedaManual(0, conversao1, conversao2, "", new Date(), 2, 3));

        // A second instance reads the data back, so the values must come from storage rather than
        // from fields of the first one.
        ConversaoMoedaManual lida = new ConversaoMoedaDataAccess(contexto).consultaConversaoMoedaAtual();

        assertEquals(descreve(conversao1), descreve(lida.getConversaoMoeda1()));
        assertEquals(descreve(conversao2), descreve(lida.getConversaoMoeda2()));
        assertEquals(2, lida.getIndiceMoedaAtual());
    }

    @Test
    public void taxasGuardadasSaoAtualizadasEDeletadasPeloPar() {
        dataAccess.inserir(conversao("USD", "PHP", "58.68", "09/12/2026 10:00:00", "0.017042"));
        dataAccess.inserir(conversao("USD", "BRL", "5.4", "09/12/2026 10:00:00", "0.185185"));
        ConversaoMoeda novaTaxa = conversao("USD", "PHP", "59.1", "10/12/2026 11:00:00", "0.016920");

        dataAccess.atualizar(novaTaxa);

        assertEquals(descreve(novaTaxa), descreve(dataAccess.buscarPorCodigos("USD", "PHP")));
        assertEquals("5.4", dataAccess.buscarPorCodigos("USD", "BRL").getTaxa().toPlainString());
        // inserir stores only the direction given, so the reverse pair PHP→USD stays absent.
        assertNull(dataAccess.buscarPorCodigos("PHP", "USD"));

        dataAccess.deletar(novaTaxa);

        // deletar removes the row by its pair, leaving USD→BRL as the only row.
        assertNull(dataAccess.buscarPorCodigos("USD", "PHP"));
        assertEquals(1, dataAccess.buscaTodas().size());
        assertEquals("BRL", dataAccess.buscaTodas().get(0).getMoeda2().getCodigo());
    }
}
