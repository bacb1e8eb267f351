package com.galriren.hotelan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HotelServer;

/** J9, J10: an employee logs in with the password and the last main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private HotelServer server;

	@Before
	public void startServer() throws Exception {
		server = HotelServer.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void rightPasswordLogsInAndOpensGobernanta() {
		Activity screen = AppTestSupport.logIn(0, "admin");
		assertTrue(screen instanceof Gobernanta);
		TextView user = screen.findViewById(R.id.navigation_header_user);
		assertEquals("Administrador", HoteLanMobile.EmpleadoActual.getNombre());
	}
}
