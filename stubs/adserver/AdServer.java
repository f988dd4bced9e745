package adserver;

import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the ad server that AdsChecker asks. It answers every POST to /vAppAdsController
 * with the header VservAppAdsEnabled set to the value it was started with, and prints the
 * smAppId and RequestCode it received. Usage: AdServer PORT ANSWER (the game reaches it through
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT).
 */
public final class AdServer implements HttpHandler {

    private final String answer;

    private AdServer(String answer) {
        this.answer = answer;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/vAppAdsController", new AdServer(args[1]));
        server.start();
        System.out.println("ad server on port " + server.getAddress().getPort() + " answers " + args[1]);
    }

    public void handle(HttpExchange exchange) throws IOException {
        System.out.println("ad request: smAppId=" + exchange.getRequestHeaders().getFirst("smAppId")
                + " RequestCode=" + exchange.getRequestHeaders().getFirst("RequestCode"));
        exchange.getResponseHeaders().set("VservAppAdsEnabled", answer);
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
