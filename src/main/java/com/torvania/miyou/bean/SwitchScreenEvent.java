/*
 * Declares a type with no fields or methods, so it carries no data beyond its type.
 */
package com.torvania.miyou.bean;

public class SwitchScreenEvent {
}
