/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.draritro.webgame.activity.account;

final class AccountPlaceholder {

}
