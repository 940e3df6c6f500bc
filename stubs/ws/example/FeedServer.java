package ws.example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the feed server at http://ws.example/MPS.asmx, a promotion service that can't be
 * had here. It answers GetMyFeeds with the package name it was started with, and prints the
 * appCode it was asked for. Start: java stubs/ws/example/FeedServer.java PORT PACKAGE
 */
public class FeedServer {
	static final String	NAMESPACE	= "http://ws.example/webservice/";
	static final String	ENV			= "http://schemas.xmlsoap.org/soap/envelope/";

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args[1]);
		System.out.println("feed server on 127.0.0.1:" + args[0] + ", promoting " + args[1]);
	}

	public static HttpServer start(int port, String promoted) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/MPS.asmx", exchange -> answer(exchange, promoted));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, String promoted) throws IOException {
		String body;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Node appCode = factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(NAMESPACE, "appCode").item(0);
			if (!"POST".equals(exchange.getRequestMethod()) || appCode == null) {
				throw new IllegalArgumentException("not a GetMyFeeds request");
			}
			System.out.println("GetMyFeeds appCode=" + appCode.getTextContent());
			body = "<GetMyFeedsResponse xmlns=\"" + NAMESPACE + "\"><GetMyFeedsResult>" + promoted
					+ "</GetMyFeedsResult></GetMyFeedsResponse>";
		}
		catch (Exception e) {
			status = 500;
			body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + e.getMessage()
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV
				+ "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
