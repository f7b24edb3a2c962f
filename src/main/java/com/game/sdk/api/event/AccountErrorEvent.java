package com.game.sdk.api.event;

/**
 * Posted when a saved-account or sub-account login fails; the loading banner turns it into a switch of account.
 */
public class AccountErrorEvent {
}
