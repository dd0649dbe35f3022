/*
 * Static state shared across activities: the intro delay in milliseconds, plus the book info rows
 * that IntroActivity parses from storage.
 */
package com.fenrorex;

import java.util.ArrayList;

public class GlobalVar {

    public static boolean isFirstRun = true;

    public final static int INTRO_TIME = 3000;              // 인트로 노출시간 3초

    public static ArrayList<String[]> contents  = new ArrayList<>();
    public static ArrayList<String[]> contentsCount  = new ArrayList<>();

}
