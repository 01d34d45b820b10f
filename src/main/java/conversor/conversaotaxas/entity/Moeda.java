/*
 * Pairs a currency code with an amount, kept as a BigDecimal with its scale intact, so 12.50 and
 * 12.5 print differently.
 */
package conversor.conversaotaxas.entity;

import java.math.BigDecimal;

public class Moeda {
    private String codigo;
    private BigDecimal valor;

    public Moeda(String codigo, BigDecimal valor) {
        this.codigo = codigo;
        this.valor = valor;
    }

    public String getCodigo() {
        return codigo;
    }

    public BigDecimal getValor() {
        return valor;
    }
}
