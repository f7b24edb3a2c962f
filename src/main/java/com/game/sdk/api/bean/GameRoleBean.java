/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.game.sdk.api.bean;

public class GameRoleBean {
}
