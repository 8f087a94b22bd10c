/*
 * Checks that each SessionRefresher constant prints its parameter token and comes back from Java
 * serialization as the very same instance, and that a stream whose last byte is altered is
 * refused. Two helpers serialize one refresher to a byte array and read an object back, and the
 * round-trip and refusal tests chain them.
 */
package com.garsavio.javax.sip.sessiontimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.junit.Test;

/**
 * Tests the refresher tokens and the serialized form of {@link SessionRefresher}.
 */
public class SessionRefresherTest {

	private static byte[] write(SessionRefresher refresher) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The try must end before toByteArray, because closing the ObjectOutputStream flushes its
		// buffered bytes into the array.
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(refresher);
		}
		return bytes.toByteArray();
	}

	private static Object read(byte[] bytes) throws IOException, ClassNotFoundException {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return in.readObject();
		}
	}

	@Test
	public void toStringGivesTheParameterToken() {
		assertEquals("uac", SessionRefresher.UAC.toString());
		assertEquals("uas", SessionRefresher.UAS.toString());
		assertEquals("none", SessionRefresher.NONE.toString());
	}

	@Test
	public void readingBackGivesTheSameConstant() throws Exception {
		for (SessionRefresher refresher : new SessionRefresher[] { SessionRefresher.NONE, SessionRefresher.UAC, SessionRefresher.UAS }) {
			// assertSame checks identity, not equality, so reading must give back the existing
			// constant rather than a copy.
			assertSame(refresher, read(write(refresher)));
		}
	}

	@Test(expected = StreamCorruptedException.class)
	public void unknownTypeCodeIsRefused() throws Exception {
		byte[] bytes = write(SessionRefresher.UAC);
		// Expects the altered final byte to make reading fail with StreamCorruptedException
		// instead of yielding any constant.
		bytes[bytes.length - 1] = 99;
		read(bytes);
	}
}
