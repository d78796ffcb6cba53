/*
 * Replacement for the shop's web services, which can't be had: a small SOAP 1.1 server on the
 * JDK's HTTP server that answers the operations the app calls (login service, address validation,
 * checkout service) and the push server's register and message calls, from its own data file
 * shopserver-data.properties, and the resource addresses of images (a placeholder of one colour
 * each, generated) and energy labels. Start: ShopServer PORT [--tls] [DATAFILE]; tests call start(port, tls)
 * in-process. The push calls need TLS (the app opens them as HTTPS): with --tls the server uses the
 * self-signed localhost certificate in shopserver.p12, which trustInThisProcess() lets a test's
 * HTTPS connections accept.
 */
package com.pelmeria.stubs.shopserver;

import com.pelmeria.android.util.ksoap2.SoapEnvelope;
import com.pelmeria.android.util.ksoap2.SoapResponse;
import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.xml.LoginResult;
import com.pelmeria.xml.sonepar.de.CheckoutInfo;
import com.pelmeria.xml.sonepar.de.SBOrder;
import com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder;
import com.pelmeria.xml.sonepar.de.SoneparDESummary;
import com.pelmeria.xml.sonepar.de.SummaryResponse;
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.DomainUserPrincipal;
import com.pelmeria.xml.types.Position;
import com.pelmeria.xml.types.PostalAddress;
import com.pelmeria.xml.types.Principal;
import com.pelmeria.xml.types.SimplePrincipal;
import com.pelmeria.xml.types.StandardArticleReference;
import com.pelmeria.xml.types.SummaryArticlePosition;
import com.pelmeria.xml.types.SummaryFeePosition;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.kobjects.base64.Base64;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;

/**
 * Each SOAP request to /login, /checkout or /address is parsed into an envelope, and its body
 * element goes to dispatch while the server's monitor is held; the answer goes back as a SOAP 1.1
 * envelope. A Fault becomes a 500 Server fault whose detail names the fault type, and any other
 * exception becomes a 500 Client fault. Logins store random UUID sessions, which session() renews
 * on each use and which lapse after session.timeoutSeconds (1800 by default). Prices, customers,
 * contracts and quotations are read from the properties, and placed orders share one number
 * sequence from 100001, prefixed SB, A or P.
 */
public class ShopServer
{
	public static final String DATA_FILE = "shopserver-data.properties";
	private static final String KEY_STORE = "shopserver.p12";
	private static final char[] KEY_STORE_PASSWORD = "shopserver".toCharArray();
	private static final String NS = "urn:com/pelmeria/xml";
	private static final String NS_DE = "urn:com/pelmeria/xml/sonepar/de";
	private static final String NS_TYPES = "urn:com/pelmeria/xml/types";

	private HttpServer _server;
	private Properties _data;
	private long _sessionTimeoutMillis;
	private Map<String, Session> _sessions = new HashMap<String, Session>();
	/** Orders placed or parked, by checkout id; a repeated checkout id answers the first order. */
	private Map<String, SummaryResponse> _orders = new HashMap<String, SummaryResponse>();
	private List<String> _orderedQuotations = new ArrayList<String>();
	/** Push tokens by installation id. */
	private Map<String, String> _pushTokens = new HashMap<String, String>();
	private int _orderCount;

	/** A fault the handler answers with: the detail element names the typed fault. */
	static class Fault extends Exception
	{
		private static final long serialVersionUID = 1L;
		final String _name;

		Fault(String name, String message)
		{
			super(message);
			_name = name;
		}
	}

	private static class Session
	{
		String _user;
		long _lastUse;
	}

	public ShopServer(Properties data)
	{
		_data = data;
		_sessionTimeoutMillis = Long.parseLong(data.getProperty("session.timeoutSeconds", "1800")) * 1000L;
	}

	/**
	 * Starts a server with the default data on the port (0 picks a free one).
	 */
	public static ShopServer start(int port, boolean tls) throws IOException
	{
		ShopServer server = new ShopServer(loadData(null));
		server.listen(port, tls);
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		List<String> arguments = new ArrayList<String>(Arrays.asList(args));
		boolean tls = arguments.remove("--tls");
		int port = arguments.size() > 0 ? Integer.parseInt(arguments.get(0)) : 8089;
		ShopServer server = new ShopServer(loadData(arguments.size() > 1 ? arguments.get(1) : null));
		server.listen(port, tls);
		System.out.println("Shop server replacement listening on " + (tls ? "https" : "http") + "://localhost:" + server.getPort());
	}

	/**
	 * Makes HTTPS connections of this process accept the server's certificate.
	 */
	public static void trustInThisProcess() throws IOException
	{
		HttpsURLConnection.setDefaultSSLSocketFactory(sslContext().getSocketFactory());
	}

	private static SSLContext sslContext() throws IOException
	{
		InputStream in = open(KEY_STORE);
		try {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			keyStore.load(in, KEY_STORE_PASSWORD);
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(keyStore, KEY_STORE_PASSWORD);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init(keyStore);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			return context;
		}
		catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		finally {
			in.close();
		}
	}

	/**
	 * A file beside this class, on the class path or in stubs/.
	 */
	private static InputStream open(String name) throws IOException
	{
		InputStream in = ShopServer.class.getResourceAsStream(name);
		return in != null ? in : new FileInputStream(new File("stubs/com/pelmeria/stubs/shopserver", name));
	}

	/**
	 * Reads the given file, else the data file beside this class.
	 */
	public static Properties loadData(String path) throws IOException
	{
		InputStream in = path != null ? new FileInputStream(path) : open(DATA_FILE);
		Properties data = new Properties();
		try {
			data.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
		}
		finally {
			in.close();
		}
		return data;
	}

	public void listen(int port, boolean tls) throws IOException
	{
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
		if (tls) {
			HttpsServer server = HttpsServer.create(address, 0);
			server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			_server = server;
		}
		else {
			_server = HttpServer.create(address, 0);
		}
		HttpHandler soap = new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				handleSoap(exchange);
			}
		};
		_server.createContext("/login", soap);
		_server.createContext("/checkout", soap);
		_server.createContext("/address", soap);
		_server.createContext("/push", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				handlePush(exchange);
			}
		});
		_server.createContext("/resource", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				handleResource(exchange);
			}
		});
		_server.start();
	}

	public int getPort()
	{
		return _server.getAddress().getPort();
	}

	public void stop()
	{
		_server.stop(0);
	}

	/** The orders placed or parked so far, by checkout id. */
	public synchronized Map<String, SummaryResponse> getOrders()
	{
		return new HashMap<String, SummaryResponse>(_orders);
	}

	public synchronized String getPushToken(String installationId)
	{
		return _pushTokens.get(installationId);
	}

	/** Lets a test age a session, as if it had not been used for the given time. */
	public synchronized void ageSession(String sessionId, long millis)
	{
		_sessions.get(sessionId)._lastUse -= millis;
	}

	// ------------------------------------------------------------------------------------------
	// HTTP
	// ------------------------------------------------------------------------------------------

	private void handleSoap(HttpExchange exchange) throws IOException
	{
		int status = 200;
		Element response;
		try {
			KXmlParser parser = new KXmlParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(exchange.getRequestBody(), null);
			SoapEnvelope request = new SoapEnvelope(SoapEnvelope.VER11);
			request.parse(parser);
			Element operation = new SoapResponse((Element) request.bodyIn).getResponseElement();
			synchronized (this) {
				response = dispatch(operation);
			}
		}
		catch (Fault f) {
			status = 500;
			response = fault("soapenv:Server", f.getMessage(), f._name);
		}
		catch (Exception e) {
			status = 500;
			response = fault("soapenv:Client", String.valueOf(e.getMessage()), null);
		}
		SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);
		envelope.bodyOut = response;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		KXmlSerializer serializer = new KXmlSerializer();
		serializer.setOutput(bos, "UTF-8");
		serializer.startDocument("UTF-8", null);
		envelope.write(serializer);
		serializer.endDocument();
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		send(exchange, status, bos.toByteArray());
	}

	private static Element fault(String code, String message, String name)
	{
		Element fault = new Element().createElement(SoapEnvelope.ENV, "Fault");
		addText(fault, "faultcode", code);
		addText(fault, "faultstring", message);
		if (name != null) {
			Element detail = fault.createElement(null, "detail");
			Element wrapper = detail.createElement(NS, "fault");
			wrapper.addChild(Element.ELEMENT, wrapper.createElement(NS_TYPES, name));
			detail.addChild(Element.ELEMENT, wrapper);
			fault.addChild(Element.ELEMENT, detail);
		}
		return fault;
	}

	private static void addText(Element parent, String name, String text)
	{
		Element child = parent.createElement(null, name);
		child.addChild(Element.TEXT, text);
		parent.addChild(Element.ELEMENT, child);
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException
	{
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	/**
	 * GET /push/register registers the installation's token; /push/message takes the report of a
	 * handled message. Both need a live session.
	 */
	private void handlePush(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int index = pair.indexOf('=');
			if (index > 0) {
				query.put(URLDecoder.decode(pair.substring(0, index), "UTF-8"), URLDecoder.decode(pair.substring(index + 1), "UTF-8"));
			}
		}
		String installationId = exchange.getRequestHeaders().getFirst("IFX-Installation-Id");
		String sessionId = exchange.getRequestHeaders().getFirst("IFX-Session-Id");
		int status = 200;
		synchronized (this) {
			if (installationId == null) {
				status = 400;
			}
			else if (exchange.getRequestURI().getPath().endsWith("/register")) {
				if (query.get("pushToken") == null) {
					status = 400;
				}
				else {
					_pushTokens.put(installationId, query.get("pushToken"));
				}
			}
			else if (exchange.getRequestURI().getPath().endsWith("/message")) {
				if (sessionId == null || !isLive(_sessions.get(sessionId)) || query.get("messageId") == null) {
					status = 403;
				}
			}
			else {
				status = 404;
			}
		}
		send(exchange, status, new byte[0]);
	}

	/**
	 * GET /resource/image/ID answers a placeholder PNG of one colour per image id;
	 * /resource/energylabel/NAME a small page naming the label.
	 */
	private void handleResource(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (path.matches("/resource/image/-?[0-9]+")) {
			int[] pixels = new int[128 * 128];
			Arrays.fill(pixels, Color.HSBtoRGB(Integer.parseInt(name) * 0.15f, 0.5f, 0.9f));
			BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
			image.setRGB(0, 0, 128, 128, pixels, 0, 128);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			send(exchange, 200, png.toByteArray());
		}
		else if (path.startsWith("/resource/energylabel/")) {
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			send(exchange, 200, ("<html><body><h1>Energy label " + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
		}
		else {
			send(exchange, 404, new byte[0]);
		}
	}

	// ------------------------------------------------------------------------------------------
	// Operations
	// ------------------------------------------------------------------------------------------

	private Element dispatch(Element op) throws Fault, IOException
	{
		String name = op.getName();
		SoapObject result = null;
		if (name.equals("login")) {
			result = login(Principal.createFrom(child(op, "principal")), text(op, "password"));
		}
		else if (name.equals("logout")) {
			_sessions.remove(text(op, "sessionId"));
		}
		else if (name.equals("touchSession")) {
			session(op);
		}
		else if (name.equals("ping")) {
			// answers with an empty response
		}
		else if (name.equals("validateAddress")) {
			session(op);
			validateAddress(Address.createFrom(child(op, "address")));
		}
		else if (name.equals("getCheckoutInfo")) {
			result = checkoutInfo(customer(session(op)));
		}
		else if (name.equals("placeSBOrder")) {
			SBOrder order = SBOrder.createFrom(child(op, "sbOrder"));
			if (order == null || _data.getProperty("customer." + order.getCustomerId() + ".contracts") == null) {
				throw new Fault("OrderFault", "Unknown customer");
			}
			result = place(text(op, "checkoutId"), summary(order.getPosition(), null), "SB");
		}
		else if (name.equals("validateQuotation")) {
			String customer = customer(session(op));
			List<Position> positions = new ArrayList<Position>();
			for (Element e : SoapUtil.getElements(op, null, "position")) {
				positions.add(Position.createFrom(e));
			}
			summary(positions, quotation(text(op, "QuotationId"), customer));
		}
		else {
			result = checkout(name, op);
		}
		Element response = new Element().createElement(op.getNamespace(), name + "Response");
		if (result != null) {
			result.writeTo(response);
		}
		return response;
	}

	/**
	 * The operations that take a purchase order: summaries, placing and parking orders and
	 * quotations.
	 */
	private SoapObject checkout(String name, Element op) throws Fault
	{
		String user = session(op);
		String customer = customer(user);
		SoneparDEPurchaseOrder order = SoneparDEPurchaseOrder.createFrom(child(op, "purchaseOrder"));
		if (order == null) {
			throw new Fault(null, "Unknown operation " + name);
		}
		String quotation = null;
		if (name.endsWith("Quotation") || name.equals("getQuotationSummary")) {
			quotation = quotation(text(op, "quotationId"), customer);
		}
		SummaryResponse summary = summary(order.getPosition(), quotation);
		if (name.equals("getSummary") || name.equals("getQuotationSummary")) {
			return summary;
		}
		if (name.equals("placeKLOrder") && !_data.getProperty("user." + user + ".password").equals(text(op, "password"))) {
			throw new Fault("OrderFault", "Wrong password");
		}
		if (name.startsWith("place")) {
			checkContract(order, customer);
			if (flag(customer, "purchaseOrderIndicatorMandatory") && isEmpty(order.getPurchaseOrderIndicator())) {
				throw new Fault("OrderFault", "A purchase order indicator is required");
			}
		}
		if (name.equals("placeQuotation")) {
			_orderedQuotations.add(quotation);
		}
		return place(text(op, "checkoutId"), summary, name.startsWith("park") ? "P" : "A");
	}

	private LoginResult login(Principal principal, String password) throws Fault
	{
		String user = principal instanceof SimplePrincipal ? ((SimplePrincipal) principal).getUsername()
				: principal instanceof DomainUserPrincipal ? ((DomainUserPrincipal) principal).getUsername() : null;
		String domain = _data.getProperty("user." + user + ".domain");
		if (principal instanceof DomainUserPrincipal && domain != null
				&& !domain.equalsIgnoreCase(((DomainUserPrincipal) principal).getDomainname())) {
			throw new Fault("DomainFault", "Unknown domain");
		}
		if (user == null || password == null || !password.equals(_data.getProperty("user." + user + ".password"))) {
			throw new Fault("AuthenticationFault", "Wrong user name or password");
		}
		Session session = new Session();
		session._user = user;
		session._lastUse = System.currentTimeMillis();
		String sessionId = UUID.randomUUID().toString();
		_sessions.put(sessionId, session);

		LoginResult result = new LoginResult();
		result.setSessionId(sessionId);
		result.getPermissions().addAll(list(_data.getProperty("user." + user + ".permissions")));
		return result;
	}

	/**
	 * A German postal address: street, a five-digit zip and a town.
	 */
	private void validateAddress(Address address) throws Fault
	{
		PostalAddress postal = address != null ? address.getPostalAddress() : null;
		if (postal == null || isEmpty(postal.getStreet()) || isEmpty(postal.getTown())) {
			throw new Fault("AddressInvalidFault", "Street and town are required");
		}
		if (postal.getZip() == null || !postal.getZip().matches("[0-9]{5}")) {
			throw new Fault("AddressInvalidFault", "The zip code must have five digits");
		}
	}

	private CheckoutInfo checkoutInfo(String customer)
	{
		CheckoutInfo info = new CheckoutInfo();
		info.setContractMandatory(flag(customer, "contractMandatory"));
		info.setPurchaseOrderIndicatorMandatory(flag(customer, "purchaseOrderIndicatorMandatory"));
		info.setCreateDeliveryAddressPermitted(flag(customer, "createDeliveryAddressPermitted"));
		info.setCreateContractPermitted(flag(customer, "createContractPermitted"));
		info.setVoucherCodeApplicable(flag(customer, "voucherCodeApplicable"));
		return info;
	}

	/**
	 * Each standard article position costs its unit price (the quotation's, when one is given, else
	 * the article's or the default price) times its quantity; shipping is added below the free
	 * shipping value.
	 */
	private SummaryResponse summary(List<Position> positions, String quotation) throws Fault
	{
		if (positions.isEmpty()) {
			throw new Fault("OrderFault", "The order has no positions");
		}
		SoneparDESummary summary = new SoneparDESummary();
		long subTotal = 0;
		for (Position position : positions) {
			// the app hands on a quote's positions by their quote position ids
			if (quotation != null && position.getId() != null && position.getQuantity() > 0
					&& _data.getProperty("quotation." + quotation + ".position." + new String(position.getId(), StandardCharsets.UTF_8)) != null) {
				SummaryArticlePosition line = new SummaryArticlePosition();
				line.setArticlePosition(position);
				line.setAmount(Long.parseLong(_data.getProperty("quotation." + quotation + ".position."
						+ new String(position.getId(), StandardCharsets.UTF_8))) * position.getQuantity());
				summary.getArticlePosition().add(line);
				subTotal += line.getAmount();
				continue;
			}
			if (!(position.getReference() instanceof StandardArticleReference) || position.getQuantity() <= 0) {
				throw new Fault("OrderFault", "Position cannot be ordered: " + position.getText());
			}
			int article = articleId(((StandardArticleReference) position.getReference()).getArticleId());
			String price = quotation != null ? _data.getProperty("quotation." + quotation + ".article." + article)
					: list(_data.getProperty("article.unavailable")).contains(String.valueOf(article)) ? null
					: _data.getProperty("article." + article + ".price", _data.getProperty("article.defaultPrice"));
			if (price == null) {
				throw new Fault("OrderFault", "Article " + article + " is not available" + (quotation != null ? " in this quotation" : ""));
			}
			SummaryArticlePosition line = new SummaryArticlePosition();
			line.setArticlePosition(position);
			line.setAmount(Long.parseLong(price) * position.getQuantity());
			summary.getArticlePosition().add(line);
			subTotal += line.getAmount();
		}
		long total = subTotal;
		if (subTotal < Long.parseLong(_data.getProperty("fee.shipping.freeFrom"))) {
			SummaryFeePosition fee = new SummaryFeePosition();
			fee.setName(_data.getProperty("fee.shipping.name"));
			fee.setAmount(Long.valueOf(_data.getProperty("fee.shipping.amount")));
			summary.getFeePosition().add(fee);
			total += fee.getAmount();
		}
		summary.setSubTotal(subTotal);
		summary.setTotal(total);
		SummaryResponse response = new SummaryResponse();
		response.setSummary(summary);
		return response;
	}

	private SummaryResponse place(String checkoutId, SummaryResponse summary, String prefix)
	{
		SummaryResponse known = _orders.get(checkoutId);
		if (known != null) {
			return known;
		}
		summary.setOrderNumber(prefix + "-" + (100001 + _orderCount++));
		summary.setAcceptanceMessage(_data.getProperty("order.acceptanceMessage"));
		_orders.put(checkoutId != null ? checkoutId : summary.getOrderNumber(), summary);
		return summary;
	}

	private void checkContract(SoneparDEPurchaseOrder order, String customer) throws Fault
	{
		byte[] id = order.getContractId() != null ? order.getContractId()
				: order.getContract() != null ? order.getContract().getId() : null;
		if (id == null) {
			if (flag(customer, "contractMandatory")) {
				throw new Fault("OrderFault", "A contract is required");
			}
		}
		else if (!list(_data.getProperty("customer." + customer + ".contracts")).contains(new String(id, StandardCharsets.UTF_8))) {
			throw new Fault("OrderFault", "Unknown contract");
		}
	}

	/**
	 * The quotation must be the customer's, unexpired and not ordered yet.
	 */
	private String quotation(String base64Id, String customer) throws Fault
	{
		String id = base64Id == null ? null : new String(Base64.decode(base64Id), StandardCharsets.UTF_8);
		if (id == null || !customer.equals(_data.getProperty("quotation." + id + ".customer"))) {
			throw new Fault("OrderFault", "Unknown quotation");
		}
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (today.compareTo(_data.getProperty("quotation." + id + ".expires")) > 0) {
			throw new Fault("OrderFault", "The quotation has expired");
		}
		if (_orderedQuotations.contains(id)) {
			throw new Fault("OrderFault", "The quotation has already been ordered");
		}
		return id;
	}

	/**
	 * The user of a live session, whose use renews it.
	 */
	private String session(Element op) throws Fault
	{
		Session session = _sessions.get(text(op, "sessionId"));
		if (!isLive(session)) {
			throw new Fault("SessionExpiredFault", "The session has expired");
		}
		session._lastUse = System.currentTimeMillis();
		return session._user;
	}

	private boolean isLive(Session session)
	{
		return session != null && System.currentTimeMillis() - session._lastUse <= _sessionTimeoutMillis;
	}

	private String customer(String user)
	{
		return _data.getProperty("user." + user + ".customer");
	}

	private boolean flag(String customer, String name)
	{
		return Boolean.parseBoolean(_data.getProperty("customer." + customer + "." + name));
	}

	/** Article ids are Ident32 bytes: four bytes, least significant first. */
	private static int articleId(byte[] id)
	{
		return (id[0] & 0xff) | (id[1] & 0xff) << 8 | (id[2] & 0xff) << 16 | (id[3] & 0xff) << 24;
	}

	private static List<String> list(String value)
	{
		return value == null || value.isEmpty() ? new ArrayList<String>() : Arrays.asList(value.split(","));
	}

	private static boolean isEmpty(String s)
	{
		return s == null || s.trim().isEmpty();
	}

	private static Element child(Element op, String name)
	{
		return SoapUtil.getElement(op, null, name);
	}

	private static String text(Element op, String name)
	{
		Element child = child(op, name);
		return child == null ? null : SoapUtil.getText(child);
	}
}
