// Stand-in for the rate web service (api.frankfurter.app), which can't be reached here: answers
// GET /latest?from=X&to=Y from stubs/taxas.properties (units per 1 EUR) with units(Y) / units(X).
// Runs alone as `java stubs/ServidorTaxas.java PORT`, on 127.0.0.1; the tests start it in-process.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ServidorTaxas {

    public static HttpServer inicia(int porta) throws IOException {
        Properties unidades = new Properties();
        try (Reader leitor = Files.newBufferedReader(Path.of("stubs", "taxas.properties"))) {
            unidades.load(leitor);
        }
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        servidor.createContext("/latest", troca -> {
            Map<String, String> parametros = new HashMap<>();
            String consulta = troca.getRequestURI().getQuery();
            for (String par : consulta == null ? new String[0] : consulta.split("&")) {
                String[] chaveValor = par.split("=", 2);
                parametros.put(chaveValor[0], chaveValor.length > 1 ? chaveValor[1] : "");
            }
            String de = parametros.getOrDefault("from", "");
            String para = parametros.getOrDefault("to", "");
            int status = 404;
            String corpo = "{\"message\":\"not found\"}";
            if (unidades.containsKey(de) && unidades.containsKey(para)) {
                double taxa = Double.parseDouble(unidades.getProperty(para)) / Double.parseDouble(unidades.getProperty(de));
                // The date here is always today, unlike the real service, whose latest rates carry
                // the date they were published, which can be an earlier working day.
                corpo = "{\"amount\":1.0,\"base\":\"" + de + "\",\"date\":\"" + LocalDate.now()
                        + "\",\"rates\":{\"" + para + "\":" + taxa + "}}";
                status = 200;
            }
            byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
            troca.sendResponseHeaders(status, bytes.length);
            try (OutputStream saida = troca.getResponseBody()) {
                saida.write(bytes);
            }
        });
        servidor.start();
        return servidor;
    }

    public static void main(String[] args) throws IOException {
        inicia(Integer.parseInt(args[0]));
    }
}
