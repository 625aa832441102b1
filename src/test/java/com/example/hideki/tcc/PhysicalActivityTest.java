/*
 * Unit tests for PhysicalActivity with no Android runtime. They cover the AQI-to-µg/m³ tables at
 * band edges, inhaled dose when walking versus cycling, rounding of times to whole minutes, and
 * breakeven results by activity, pollutant and the dose already inhaled. The breakeven helper
 * keeps the call order MainActivity uses and adds setPm25Inhaled before the computation.
 */
package com.example.hideki.tcc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PhysicalActivityTest {
    /**
     * These codes match MainActivity's radio mapping.
     */
    private static final int WALK = 0, CYCLE = 1, PM25 = 0, PM10 = 1;

    /** A 70 kg, 175 cm, 30-year-old man, as MainActivity hands the saved person on. */
    private static double breakeven(int type, double aqi, int pollutant, double pm25Inhaled) {
        PhysicalActivity pa = new PhysicalActivity(type, aqi, pollutant);
        pa.setPersonInfo(70, 175, 30, 1);
        // This dose must be set before setBreakevenPoint for it to count.
        pa.setPm25Inhaled(pm25Inhaled);
        pa.setBreakevenPoint();
        return pa.getBreakevenPoint();
    }

    @Test
    public void aqiTablesAtBandEdges() {
        PhysicalActivity pa = new PhysicalActivity(WALK, 0, PM25);
        // PM2.5 edges: AQI 50, 100 and 500 give 12, 35.4 and 500.4 µg/m³; PM10 gives 54, 154 and
        // 604.
        assertEquals(12, pa.aqi2micrograms(50), 1e-9);
        assertEquals(35.4, pa.aqi2micrograms(100), 1e-9);
        assertEquals(500.4, pa.aqi2micrograms(500), 1e-9);
        assertEquals(54, pa.pm10Aqi2Micrograms(50), 1e-9);
        assertEquals(154, pa.pm10Aqi2Micrograms(100), 1e-9);
        assertEquals(604, pa.pm10Aqi2Micrograms(500), 1e-9);
        // The constructor converts the AQI through the table chosen by the pollutant code.
        assertEquals(35.4, new PhysicalActivity(WALK, 100, PM25).getPmConcentration(), 1e-9);
        assertEquals(154, new PhysicalActivity(WALK, 100, PM10).getPmConcentration(), 1e-9);
    }

    @Test
    public void pollutionInhaledWalkingAgainstCycling() {
        // Over 3600 s at a concentration of 10, cycling gives 51, while walking gives 10 × 1.1 ×
        // 1.37 = 15.07.
        assertEquals(51, new PhysicalActivity(CYCLE, 0, PM25).pollutionInhaled(3600, 10), 1e-9);
        assertEquals(10 * 1.1 * 1.37, new PhysicalActivity(WALK, 0, PM25).pollutionInhaled(3600, 10), 1e-9);
    }

    @Test
    public void timesRoundUpToWholeMinutes() {
        PhysicalActivity pa = new PhysicalActivity(CYCLE, 150, PM25);
        // 125.3 minutes rounds up to 126 = 2 h 6 min, and minutes are not zero-padded.
        assertEquals("2:6:00", pa.bepToString(125.3));
        pa.setPersonInfo(70, 175, 30, 1);
        pa.setBreakevenPoint();
        // Cycling at PM2.5 AQI 150 gives 256 minutes, shown as "4:16:00".
        assertEquals("4:16:00", pa.toString());
    }

    @Test
    public void breakevenByActivityPollutantAndDoseSoFar() {
        // At PM2.5 AQI 150 (55.4 µg/m³): cycling 256 minutes, walking past the 24-hour cap.
        assertEquals(256, breakeven(CYCLE, 150, PM25, 0), 1e-6);
        // 1440 is 24 × 60 minutes; the tolerance of 1 allows the cap to land just off a whole
        // minute.
        assertEquals(1440, breakeven(WALK, 150, PM25, 0), 1);
        // The PM10 table and its risk: walking at PM10 AQI 150 (254 µg/m³).
        assertEquals(242, breakeven(WALK, 150, PM10, 0), 1e-6);
        // 50 µg of PM2.5 already inhaled today shortens the cycling time.
        assertEquals(231, breakeven(CYCLE, 150, PM25, 50), 1e-6);
    }
}
