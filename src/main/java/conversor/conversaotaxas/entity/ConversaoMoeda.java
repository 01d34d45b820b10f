/*
 * Holds one exchange rate between an ordered pair of currencies, together with the rate's date and
 * its inverse, all set in the constructor. The class offers only getters, so it gives no way to
 * change them afterwards.
 */
package conversor.conversaotaxas.entity;

import java.math.BigDecimal;
import java.util.Date;

public class ConversaoMoeda {
    private Moeda moeda1;
    private Moeda moeda2;
    private BigDecimal taxa;
    private Date data;
    /**
     * Stored exactly as passed; the constructor does not check that it matches 1 / taxa.
     */
    private BigDecimal taxaInvertida;

    public ConversaoMoeda(Moeda moeda1, Moeda moeda2, BigDecimal taxa, Date data, BigDecimal taxaInvertida) {
        this.moeda1 = moeda1;
        this.moeda2 = moeda2;
        this.taxa = taxa;
        this.data = data;
        this.taxaInvertida = taxaInvertida;
    }

    public Moeda getMoeda1() {
        return moeda1;
    }

    public Moeda getMoeda2() {
        return moeda2;
    }

    public BigDecimal getTaxa() {
        return taxa;
    }

    public Date getData() {
        return data;
    }

    public BigDecimal getTaxaInvertida() {
        return taxaInvertida;
    }
}
