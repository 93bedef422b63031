// Stand-in for the perf SDK's woven Activity base (not served): a support AppCompatActivity carrying the woven field.
package com.valvilio.tech.mobile.perf.core.base;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityBase_1 extends AppCompatActivity {
    protected boolean com_valvilio_tech_mobile_perf_onCreate_tracking;
}
