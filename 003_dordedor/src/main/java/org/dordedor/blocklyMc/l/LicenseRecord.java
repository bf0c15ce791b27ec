package org.dordedor.blocklyMc.l;

import java.io.Serializable;

/**
 * The last licence answer, stored by LTask so that a later start can use it while the server is
 * out of reach.
 */
public class LicenseRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/** A stored answer counts for this long after it was received. */
	public static final long VALIDITY_MILLIS = 7L * 24 * 60 * 60 * 1000;

	private final String keyLine;
	private final Integer limit;
	private final long timeMillis;

	public LicenseRecord(String keyLine, Integer limit, long timeMillis) {
		this.keyLine = keyLine;
		this.limit = limit;
		this.timeMillis = timeMillis;
	}

	public int getLimitFactor() {
		return limit;
	}

	public boolean isExpired() {
		return System.currentTimeMillis() - timeMillis > VALIDITY_MILLIS;
	}
}
