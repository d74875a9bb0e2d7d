package com.dalderio.android.hack;

/**
 * Posted on the EventBus after the endpoint settings changed and the API services were rebuilt.
 */
public class EndPointChangedEvent {
}
