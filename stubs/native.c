/*
 * Stand-in for the game's native libraries: libgnustl_shared.so (the C++ runtime), libcocos2d.so
 * (the cocos2d-x engine) and libKids.so (the game). The build compiles this one file into all
 * three, so that KidsActivity's static block loads them; they hold no code, and nothing native
 * runs.
 */
