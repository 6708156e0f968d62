/*
 * Empty class with no fields, methods or constructors of its own.
 */
package com.brivazo.tt.ui.model;

public class TcData {
}
