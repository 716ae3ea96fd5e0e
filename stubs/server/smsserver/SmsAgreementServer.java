// Stand-in for the SMS agreement server, which is not available here. It listens on this machine,
// at the port of the app's sms_agreement_url setting, takes each agreement (an app id and Y or N)
// and prints it; any other request is refused.
// Start: java stubs/server/smsserver/SmsAgreementServer.java [port]
package smsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmsAgreementServer
{
	/** The agreements taken, as "appid agree". */
	public final List<String> agreements = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public SmsAgreementServer(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/sms/agreement", this::take);
		server.start();
	}

	private void take(HttpExchange exchange) throws IOException
	{
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for(String pair : body.split("&"))
		{
			String[] field = pair.split("=", 2);
			if(field.length == 2)
				form.put(field[0], URLDecoder.decode(field[1], StandardCharsets.UTF_8));
		}
		String agree = form.get("agree");
		boolean valid = exchange.getRequestMethod().equals("POST") && form.containsKey("appid")
				&& ("Y".equals(agree) || "N".equals(agree));
		if(valid)
		{
			agreements.add(form.get("appid") + " " + agree);
			System.out.println("SMS agreement: app '" + form.get("appid") + "', agree " + agree);
		}
		exchange.sendResponseHeaders(valid ? 200 : 400, -1);
		exchange.close();
	}

	public void stop()
	{
		server.stop(0);
	}

	public static void main(String[] args) throws IOException
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
		new SmsAgreementServer(port);
		System.out.println("SMS agreement server on 127.0.0.1:" + port);
	}
}
