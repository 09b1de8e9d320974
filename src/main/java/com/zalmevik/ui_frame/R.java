package com.zalmevik.ui_frame;

public final class R {

	private R() {
		// This class is non-instantiable.
	}

}
