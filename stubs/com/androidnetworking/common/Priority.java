// Stand-in for the Fast Android Networking library's request priority (com.androidnetworking.common).
package com.androidnetworking.common;

public enum Priority {
    MEDIUM,
    HIGH
}
