/* Stand-in for the live SDK's native libraries libencode.so and libgame.so: they hold nothing the app calls. */
