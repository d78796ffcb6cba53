/*
 * Exercises the SOAP clients for login, checkout and address validation against a local shop
 * server, plus the transport's cancel and the envelope and push message parsing. The server is
 * started once per class on a free port, and its base URL is kept in static state that every
 * client call builds its endpoint from. Most tests first log in to get a session id, then pass it
 * with a fixed request context to the port types. Server-side sessions and placed orders live for
 * the whole class, so each test that places an order uses its own checkout id.
 */
package com.pelmeria.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.SoapEnvelope;
import com.pelmeria.android.util.ksoap2.SoapFault;
import com.pelmeria.android.util.ksoap2.SoapRequest;
import com.pelmeria.android.util.ksoap2.transport.HttpTransportImpl;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;
import com.pelmeria.stubs.shopserver.ShopServer;
import com.pelmeria.xml.sonepar.de.CheckoutPortType;
import com.pelmeria.xml.sonepar.de.OrderException;
import com.pelmeria.xml.sonepar.de.SoneparDEPurchaseOrder;
import com.pelmeria.xml.sonepar.de.SummaryResponse;
import com.pelmeria.xml.types.Address;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.DomainUserPrincipal;
import com.pelmeria.xml.types.Position;
import com.pelmeria.xml.types.PostalAddress;
import com.pelmeria.xml.types.RequestContext;
import com.pelmeria.xml.types.SimplePrincipal;
import com.pelmeria.xml.types.StandardArticleReference;

import java.io.IOException;
import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;

/**
 * The web service clients against the shop server replacement, over HTTPS on this machine.
 */
public class ShopServicesTest
{
	/**
	 * Shared by all tests and set up in startServer, so it must run before any test uses it.
	 */
	private static ShopServer _server;
	private static String _host;

	@BeforeClass
	public static void startServer() throws IOException
	{
		// Port 0 lets the system pick a free port, which getPort then reports for building the
		// URL.
		_server = ShopServer.start(0, true);
		ShopServer.trustInThisProcess();
		_host = "https://localhost:" + _server.getPort();
	}

	@AfterClass
	public static void stopServer()
	{
		// Orders and sessions created by earlier tests stay on this one server until here.
		_server.stop();
	}

	/**
	 * Every call gets a fresh context with tenant 1 and language "de".
	 */
	private static RequestContext context()
	{
		RequestContext context = new RequestContext();
		context.setTenantId(1);
		context.setLanguageCode("de");
		return context;
	}

	/**
	 * Logs in with a plain user name and an empty Device and returns only the session id, for
	 * tests that need a session but don't check the login result.
	 */
	private static String login(String user, String password) throws Exception
	{
		SimplePrincipal principal = new SimplePrincipal();
		principal.setUsername(user);
		return new LoginPortType(_host + "/login").login(principal, password, context(), new Device()).getSessionId();
	}

	private static Position position(int articleId, int quantity)
	{
		StandardArticleReference reference = new StandardArticleReference();
		// The article id is sent as the byte form of an Ident32, not as an int.
		reference.setArticleId(new Ident32(articleId).getBytes());
		Position position = new Position();
		position.setReference(reference);
		position.setQuantity(quantity);
		return position;
	}

	/**
	 * Adds the positions in the given order, so summary article positions can be read back by
	 * index.
	 */
	private static SoneparDEPurchaseOrder order(Position... positions)
	{
		SoneparDEPurchaseOrder order = new SoneparDEPurchaseOrder();
		for (Position position : positions) {
			order.getPosition().add(position);
		}
		return order;
	}

	private static CheckoutPortType checkout()
	{
		return new CheckoutPortType(_host + "/checkout");
	}

	@Test
	public void loginKeepsSessionUntilLogout() throws Exception
	{
		SimplePrincipal principal = new SimplePrincipal();
		principal.setUsername("demo");
		LoginPortType login = new LoginPortType(_host + "/login");
		LoginResult result = login.login(principal, "demo", context(), new Device());
		assertNotNull(result.getSessionId());
		assertTrue(result.getPermissions().contains("CHECKOUT_PROCESS_PERMISSION"));

		// A touch before logout succeeds, so the later failure comes from the logout and not from
		// the session itself.
		login.touchSession(1, result.getSessionId());
		login.logout(context(), result.getSessionId(), new Device());
		try {
			login.touchSession(1, result.getSessionId());
			fail();
		}
		catch (SessionExpiredException expected) {
			assertEquals("The session has expired", expected.getMessage());
		}
	}

	@Test
	public void loginFaultsBecomeTypedExceptions() throws Exception
	{
		try {
			login("demo", "wrong");
			fail();
		}
		catch (AuthenticationException expected) {
			assertEquals("Wrong user name or password", expected.getMessage());
		}
		DomainUserPrincipal principal = new DomainUserPrincipal();
		principal.setUsername("anna");
		principal.setDomainname("other");
		try {
			// A null Device is accepted here. Domain "other" is refused with a typed fault, while
			// "elektro" logs in below.
			new LoginPortType(_host + "/login").login(principal, "secret", context(), null);
			fail();
		}
		catch (DomainException expected) {
			assertNotNull(expected.getFaultInfo());
		}
	}

	/**
	 * The checkout client throws its own SessionExpiredException, distinct from the login one
	 * above.
	 */
	@Test(expected = com.pelmeria.xml.sonepar.de.SessionExpiredException.class)
	public void idleSessionExpires() throws Exception
	{
		String sessionId = login("demo", "demo");
		// Ages the session by 31 minutes in milliseconds, which the test expects to pass the
		// server's idle limit, so the next call fails.
		_server.ageSession(sessionId, 31 * 60 * 1000L);
		checkout().getCheckoutInfo(sessionId, context());
	}

	@Test
	public void summaryPricesPositionsAndAddsShippingBelowFreeValue() throws Exception
	{
		String sessionId = login("demo", "demo");
		// Two of article 1 cost 2500, so article 2 costs 3399 - 2500 = 899 for its one unit.
		SummaryResponse small = checkout().getSummary(order(position(1, 2), position(2, 1)), sessionId, context(), null);
		assertEquals(Long.valueOf(2500), small.getSummary().getArticlePosition().get(0).getAmount());
		assertEquals(1, small.getSummary().getArticlePosition().get(1).getArticlePosition().getQuantity());
		assertEquals(Long.valueOf(3399), small.getSummary().getSubTotal());
		// The small order gets 995 on top of the subtotal, while the single article 3 order of
		// 45900 below gets no fee position.
		assertEquals(Long.valueOf(3399 + 995), small.getSummary().getTotal());

		SummaryResponse large = checkout().getSummary(order(position(3, 1)), sessionId, context(), null);
		assertEquals(0, large.getSummary().getFeePosition().size());
		assertEquals(Long.valueOf(45900), large.getSummary().getTotal());

		try {
			// An unknown article fails the whole summary with an OrderException that names the
			// article.
			checkout().getSummary(order(position(99, 1)), sessionId, context(), null);
			fail();
		}
		catch (OrderException expected) {
			assertEquals("Article 99 is not available", expected.getMessage());
		}
	}

	@Test
	public void placedOrderIsKnownAfterwards() throws Exception
	{
		String sessionId = login("demo", "demo");
		// The checkout id "checkout-1" is the key under which the server stores the order, as read
		// back below.
		SummaryResponse placed = checkout().placeOrder(order(position(4, 3)), sessionId, "checkout-1", context(),
				SoapUtil.getXMLDateTime(new Date()), null);
		assertTrue(placed.getOrderNumber().startsWith("A-"));
		assertEquals(placed.getOrderNumber(), _server.getOrders().get("checkout-1").getOrderNumber());

		// A repeated submit of the same checkout places no second order.
		SummaryResponse again = checkout().placeOrder(order(position(4, 3)), sessionId, "checkout-1", context(),
				SoapUtil.getXMLDateTime(new Date()), null);
		assertEquals(placed.getOrderNumber(), again.getOrderNumber());
	}

	@Test
	public void customerRulesAreChecked() throws Exception
	{
		DomainUserPrincipal principal = new DomainUserPrincipal();
		principal.setUsername("anna");
		principal.setDomainname("elektro");
		String sessionId = new LoginPortType(_host + "/login").login(principal, "secret", context(), null).getSessionId();
		// The "elektro" customer requires a contract, so placing an order without one is refused.
		assertTrue(checkout().getCheckoutInfo(sessionId, context()).isContractMandatory());
		try {
			checkout().placeOrder(order(position(1, 1)), sessionId, "checkout-2", context(), SoapUtil.getXMLDateTime(new Date()), null);
			fail();
		}
		catch (OrderException expected) {
			assertEquals("A contract is required", expected.getMessage());
		}
	}

	@Test
	public void quotationIsPricedAndOrderedOnce() throws Exception
	{
		String sessionId = login("demo", "demo");
		byte[] quotation = "Q-1001".getBytes(StandardCharsets.UTF_8);
		SummaryResponse summary = checkout().getQuotationSummary(order(position(1, 2)), quotation, sessionId, context(), null);
		// The quoted price for two of article 1 is 2200, below the 2500 of a plain summary.
		assertEquals(Long.valueOf(2200), summary.getSummary().getSubTotal());

		// After the quotation is placed, validating it again is refused.
		checkout().placeQuotation(order(position(1, 2)), quotation, sessionId, "checkout-3", context(), SoapUtil.getXMLDateTime(new Date()), null);
		try {
			checkout().validateQuotation(quotation, order(position(1, 2)).getPosition(), sessionId, context());
			fail();
		}
		catch (OrderException expected) {
			assertEquals("The quotation has already been ordered", expected.getMessage());
		}
		try {
			// A different quotation id is reported as expired rather than unknown.
			checkout().validateQuotation("Q-0999".getBytes(StandardCharsets.UTF_8), order(position(2, 1)).getPosition(), sessionId, context());
			fail();
		}
		catch (OrderException expected) {
			assertEquals("The quotation has expired", expected.getMessage());
		}
	}

	@Test
	public void invalidAddressIsRejected() throws Exception
	{
		String sessionId = login("demo", "demo");
		PostalAddress postal = new PostalAddress();
		postal.setStreet("Hauptstraße");
		postal.setTown("Köln");
		postal.setZip("50667");
		Address address = new Address();
		address.setPostalAddress(postal);
		new AddressPortType(_host + "/address").validateAddress(address, sessionId, context());

		// The same address object is changed in place, so only the four-digit zip differs from the
		// accepted call.
		postal.setZip("5066");
		try {
			new AddressPortType(_host + "/address").validateAddress(address, sessionId, context());
			fail();
		}
		catch (AddressInvalidException expected) {
			assertEquals("The zip code must have five digits", expected.getMessage());
		}
	}

	@Test
	public void httpErrorWithoutEnvelopeKeepsStatus() throws Exception
	{
		try {
			// The server has no service at this path, so the answer is an HTTP error without a
			// SOAP envelope, and the exception keeps the status code.
			new LoginPortType(_host + "/nothing").touchSession(1, "x");
			fail();
		}
		catch (RemoteException expected) {
			assertEquals(404, expected.getHttpStatus());
		}
	}

	@Test
	public void cancelAbortsCallInProgress() throws Exception
	{
		// A server that accepts the connection and never answers.
		ServerSocket silent = new ServerSocket(0);
		try {
			// Plain HTTP to the silent socket, so the call blocks waiting for an answer that never
			// comes.
			final HttpTransportImpl transport = new HttpTransportImpl("http://127.0.0.1:" + silent.getLocalPort() + "/login");
			SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);
			envelope.bodyOut = new SoapRequest("urn:com/pelmeria/xml", "ping").getElement();
			new Thread(new Runnable()
			{
				public void run()
				{
					// Spins until the transport has opened its connection, so the cancel hits the
					// call in progress and not an idle transport.
					while (transport.getConnection() == null) {
						Thread.yield();
					}
					TransportUtil.cancelAsync(transport);
				}
			}).start();
			try {
				// Blocks on this thread until the other thread's cancel makes it fail with an
				// IOException.
				transport.call("urn:com/pelmeria/sync/ping", envelope);
				fail();
			}
			catch (IOException expected) {
				assertEquals("Request cancelled", expected.getMessage());
			}
		}
		finally {
			// Closing the socket in finally frees the port even when an assertion fails.
			silent.close();
		}
	}

	@Test
	public void envelopeParsingSkipsLayoutAndReadsFault() throws Exception
	{
		// The indentation between elements is whitespace text that the envelope parser must pass
		// over to reach the Fault.
		String xml = "<?xml version=\"1.0\"?>\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
				+ "  <s:Header/>\n  <s:Body>\n    <s:Fault>\n      <faultcode>s:Server</faultcode>\n"
				+ "      <faultstring>Locked</faultstring>\n      <detail>\n        <f:fault xmlns:f=\"urn:com/pelmeria/xml\">\n"
				+ "          <f:ImportInProgressFault/>\n        </f:fault>\n      </detail>\n    </s:Fault>\n  </s:Body>\n</s:Envelope>\n";
		KXmlParser parser = new KXmlParser();
		// Namespace processing is on so the prefixed envelope and fault elements resolve to their
		// namespaces.
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new StringReader(xml));
		SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);
		envelope.parse(parser);

		// A fault body is parsed into a SoapFault, not a normal response object.
		SoapFault fault = (SoapFault) envelope.bodyIn;
		assertEquals("Locked", fault.faultstring);
		// The detail holds the f:fault wrapper, whose first child names the fault type.
		assertEquals("ImportInProgressFault", fault.detail.getElement(0).getElement(0).getName());
	}

	@Test
	public void pushMessageTextsAreTheElementsText() throws Exception
	{
		// The title carries a language attribute, but its content is only the element's text.
		String xml = "<m:message xmlns:m=\"urn:com/pelmeria/xml\"><m:title language=\"de\">Angebot</m:title></m:message>";
		KXmlParser parser = new KXmlParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(new StringReader(xml));
		Document document = new Document();
		document.parse(parser);

		PushMessage message = new PushMessage();
		message.loadFrom(document.getRootElement());
		assertEquals("Angebot", message.getTitle().get(0).getContent());

		// Writing the title into an empty element gives back the same text, so loading and writing
		// round-trip.
		Element written = new Element();
		message.getTitle().get(0).writeTo(written);
		assertEquals("Angebot", SoapUtil.getText(written));
	}
}
