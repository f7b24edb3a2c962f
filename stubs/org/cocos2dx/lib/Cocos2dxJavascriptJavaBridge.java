// Stands in for the Cocos2d-x engine's bridge into the game's script: there is no script engine,
// so each string the Java side evaluates is kept and printed, showing what the game heard.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> evaluated = new ArrayList<>();

    /**
     * This stub only prints and keeps the string; Cocos2d-x runs it as JavaScript.
     */
    public static void evalString(String value) {
        System.out.println("script <- " + value);
        synchronized (evaluated) {
            evaluated.add(value);
        }
    }

    /**
     * Every string evaluated so far, oldest first.
     */
    public static List<String> evaluated() {
        synchronized (evaluated) {
            return new ArrayList<>(evaluated);
        }
    }
}
