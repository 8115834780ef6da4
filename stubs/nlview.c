/* Stand-in for the Nlview renderer's native library: the stand-in widgets do their work in Java, so it holds nothing. */ int nlview_stand_in = 1;
