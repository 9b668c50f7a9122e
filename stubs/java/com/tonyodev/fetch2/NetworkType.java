// Stand-in for Fetch2's com.tonyodev.fetch2.NetworkType (Fetch2 is not on Maven Central).
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL
}
