package com.galvatia.namespace;

public final class R {

	private R() {
		// This class is non-instantiable.
	}

}
