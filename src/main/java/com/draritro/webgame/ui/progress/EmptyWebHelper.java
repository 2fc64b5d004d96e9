/*
 * Declares an empty package-private final class with no fields or methods.
 */
package com.draritro.webgame.ui.progress;

final class EmptyWebHelper {
}
