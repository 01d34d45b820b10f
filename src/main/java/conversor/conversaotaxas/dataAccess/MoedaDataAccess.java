package conversor.conversaotaxas.dataAccess;

import android.content.Context;

import conversor.conversaotaxas.entity.Moeda;

import java.math.BigDecimal;

public class MoedaDataAccess {

    public MoedaDataAccess(Context applicationContext) {
    }

    /**
     * Any code gives a new Moeda of amount 1. Nothing is looked up.
     */
    public Moeda buscarPorCodigo(String codigo) {
        // a moeda vale uma unidade, como nos valores padrão
        return new Moeda(codigo, new BigDecimal(1));
    }
}
