/*
 * An empty package-private class with no members or behavior.
 */
package com.qualarel.smjs.client.purse.adapter;

class PurseStub {
}
