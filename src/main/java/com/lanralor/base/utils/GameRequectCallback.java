package com.lanralor.base.utils;

/**
 * Handed along with a game request to the plug-in method that takes it.
 */
public interface GameRequectCallback {
}
