/*
 * A JUnit rule that starts a HotelServer before each test and stops it afterwards, exposing its
 * State so tests can seed or check hotel data directly.
 */
package com.galriren.hotelan.mobile;

import org.junit.rules.ExternalResource;

import standin.HotelServer;
import standin.State;

/** The stand-in servers for one test: started, freshly seeded, before it and stopped after it. */
public class StandIn extends ExternalResource {

	private HotelServer server;

	@Override
	protected void before() throws Exception {
		server = HotelServer.start();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** The hotel service's live state, for a test to set up or check. */
	public State state() {
		return server.state;
	}
}
