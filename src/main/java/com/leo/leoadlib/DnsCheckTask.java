package com.leo.leoadlib;

import com.leo.leoadlib.util.DnsChecker;

/**
 * Wraps DnsChecker.checkDns() in a Runnable so a thread or executor can run it.
 */
class DnsCheckTask implements Runnable {

    @Override
    public void run() {
        DnsChecker.checkDns();
    }
}
