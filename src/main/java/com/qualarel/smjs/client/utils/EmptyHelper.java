/*
 * Declares an empty package-private class with no members.
 */
package com.qualarel.smjs.client.utils;

class EmptyHelper {
}
