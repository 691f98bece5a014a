/*
 * Holds the click, impression and JavaScript tracker URLs that the campaign parsers collect for
 * one campaign.
 */
package com.leo.leoadlib.model.request;

import java.util.ArrayList;
import java.util.List;

public class CallbackTrackers {

    public List clickTrackers = new ArrayList();

    public List impTrackers = new ArrayList();

    public List jsClickTrackers = new ArrayList();

    public List jsImpTrackers = new ArrayList();

    public String jsCommon;
}
