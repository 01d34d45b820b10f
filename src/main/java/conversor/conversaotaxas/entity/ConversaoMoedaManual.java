/*
 * Groups two rate entries, a description, a date and two counters into one record. The constructor
 * keeps each value as passed. Only the two rate entries and indiceMoedaAtual can be read back.
 */
package conversor.conversaotaxas.entity;

import java.util.Date;

public class ConversaoMoedaManual {
    private int id;
    private ConversaoMoeda conversaoMoeda1;
    private ConversaoMoeda conversaoMoeda2;
    private String descricao;
    private Date data;
    /**
     * The tests save 2 with qtdeMoedas 3 and expect 1 on a first run; the class itself enforces no
     * range between the two counters.
     */
    private int indiceMoedaAtual;
    private int qtdeMoedas;

    public ConversaoMoedaManual(int id, ConversaoMoeda conversaoMoeda1, ConversaoMoeda conversaoMoeda2, String descricao, Date data, int indiceMoedaAtual, int qtdeMoedas) {
        this.id = id;
        this.conversaoMoeda1 = conversaoMoeda1;
        this.conversaoMoeda2 = conversaoMoeda2;
        this.descricao = descricao;
        this.data = data;
        this.indiceMoedaAtual = indiceMoedaAtual;
        this.qtdeMoedas = qtdeMoedas;
    }

    public ConversaoMoeda getConversaoMoeda1() {
        return conversaoMoeda1;
    }

    public ConversaoMoeda getConversaoMoeda2() {
        return conversaoMoeda2;
    }

    public int getIndiceMoedaAtual() {
        return indiceMoedaAtual;
    }
}
