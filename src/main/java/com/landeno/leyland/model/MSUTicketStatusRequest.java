/*
 * Empty class with no fields or methods.
 */
package com.landeno.leyland.model;

public class MSUTicketStatusRequest {
}
