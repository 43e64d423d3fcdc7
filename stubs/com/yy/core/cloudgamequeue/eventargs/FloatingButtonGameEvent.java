package com.yy.core.cloudgamequeue.eventargs;

/** Stand-in for the host's game-queue event that the queue posts on the bus when its state changes. */
public class FloatingButtonGameEvent {

    @Override
    public String toString() {
        return "FloatingButtonGameEvent";
    }
}
