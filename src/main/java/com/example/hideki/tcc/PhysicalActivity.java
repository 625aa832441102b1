/*
 * Estimates how long walking or cycling can last before the risk from inhaled particulate matter
 * cancels out the benefit of the exercise. The constructor converts an AQI reading into a PM2.5 or
 * PM10 concentration. setPersonInfo supplies the body data that MetBalance needs.
 * setBreakevenPoint then steps activity time minute by minute, multiplying the activity relative
 * risk from calcPAF by the pollution relative risk from calcPAFpm25 or calcPAFpm10. The result, in
 * minutes, is formatted as h:m:00 by toString.
 */
package com.example.hideki.tcc;

class PhysicalActivity {

    private  final double restTime = 16; //*hours of a day spent breathing at rest
    private  final double sleepTime = 8; //*hours of a day spent sleeping
    private  final double ventRateRest = 0.609;//*ventilation rate at rest
    private  final double ventRateWalk = 1.37; //*ventilation rate walking
    private  final double ventRateCycling = 2.55; //*ventilation rate cycling
    private  final double ventRateSleep = 0.27; //*ventilation rate sleeping
    private  final double backgroundApWalk = 1.1; //*value arbitrated to change the amount of PM conc.
    private  final double backgroundApCycling = 2; //*value arbitrated to change the amount of PM conc.
    private  final double METhWalk = 4; //*MET value for walking
    private  final double METhCyc = 6.8; //*MET value for cycling
    /**
     * These walking and cycling risks are below 1, so calcPAF lowers them further as activity time
     * grows, while the pollution risk rises.
     */
    private  final double rrOfWalk = 0.9;
    private  final double rrOfCycling = 0.87;
    private  final double powerLog = 0.5;
    private  final double backgroundContrast = 1.6071428571428572;
    private  final double rrForPM25 = 1.07; //relative risk for PM2.5
    private  final double rrForPM10 = 1.045; 
    private double aqiValue;
    private double BreakevenPoint;
    private double pmConcentration;
    private int PAType;
    /**
     * These stay zero until setPersonInfo is called, and calcBreakevenPoint reads them through
     * MetBalance.
     */
    private float weight, height, age;
    private int sex;
    private int Pollutant;
    /**
     * Extra amounts added on top of the modelled daily intake in calcPAFpm25 and calcPAFpm10; both
     * are zero after construction.
     */
    private double pm25Inhaled, pm10Inhaled;

    public int getPAType() {
        return PAType;
    }

    public void setPAType(int PAType) {
        this.PAType = PAType;
    }

    public double getAqiValue() {
        return aqiValue;
    }

    public void setAqiValue(double aqiValue) {
        this.aqiValue = aqiValue;
    }

    public double getPm25Inhaled() {
        return pm25Inhaled;
    }

    public void setPm25Inhaled(double polInhaled) {
        this.pm25Inhaled = polInhaled;
    }

    public double getPm10Inhaled() {
        return pm10Inhaled;
    }

    public void setPm10Inhaled(double polInhaled) {
        this.pm10Inhaled = polInhaled;
    }

    /**
     * A pollutantType of 0 selects the PM2.5 conversion table, and any other value selects the
     * PM10 table. The concentration is fixed here and is not recomputed if the AQI setter is
     * called later.
     */
    public PhysicalActivity(int physicalActivityType, double aqiValue, int pollutantType) {
        this.aqiValue = aqiValue;
        this.pm25Inhaled = 0;
        this.pm10Inhaled = 0;
        Pollutant = pollutantType;
        PAType = physicalActivityType;
        if(Pollutant == 0)
            pmConcentration = aqi2micrograms(aqiValue);
        else
            pmConcentration = pm10Aqi2Micrograms(aqiValue);

    }

    /**
     * setPersonInfo must run before this, because MetBalance divides by a rate derived from the
     * stored weight.
     */
    public void setBreakevenPoint() {
        BreakevenPoint = calcBreakevenPoint(PAType, Pollutant);
    }

    public double getBreakevenPoint() {
        return BreakevenPoint;
    }

    public double getPmConcentration() {
        return pmConcentration;
    }

    public void setPmConcentration(double aqiValue) {
        this.pmConcentration = aqi2micrograms(aqiValue);
    }

    /**
     * PATime is counted in hours and grows by 1/60 each step. The loop stops at the first minute
     * where the product of the two relative risks reaches 1, or once 24 hours are passed. The
     * return converts the result to minutes, so a stop at 1.5 hours returns 90.
     */
    public double calcBreakevenPoint(int PAType, int Pollutant) {
        double PATime = 0;
        double minute = 1/60.0;
        double pafOfPM = 0, pafOfPA = 0;
        double pafRatio = 0;
        double METh;
        if(PAType == 0) {
            METh = MetBalance(height, weight, age, sex, METhWalk);
        } else {
            METh = MetBalance(height, weight, age, sex, METhCyc);
        }
        while(pafRatio < 1 && PATime < 24) {
            PATime += minute;
            pafOfPA = calcPAF(PATime, METh, PAType);
            if(Pollutant == 0) {
                pafOfPM = calcPAFpm25(PATime, PAType);
            } else {
                pafOfPM = calcPAFpm10(PATime, PAType);
            }
            pafRatio = pafOfPA * pafOfPM;
        }
        return PATime*60;
    }

    /**
     * The walking or cycling risk is first raised to 1/sqrt(1.607…) ≈ 0.789, which for walking
     * gives 0.9 → 0.920. That is then raised to the square root of total MET-hours. With 4.37
     * MET-hours the result is about 0.920^2.09 ≈ 0.84.
     */
    private double calcPAF(double timePA, double MetValue, int PAType) {
        double relativeRisk;
        if(PAType == 0) {
            double METhPA = timePA* MetValue;
            relativeRisk = Math.pow(Math.pow(rrOfWalk, (1/(Math.pow(backgroundContrast, powerLog)))),Math.pow(METhPA, powerLog));
        } else {
            double METhPA = timePA* MetValue;
            relativeRisk = Math.pow(Math.pow(rrOfCycling, (1/(Math.pow(backgroundContrast, powerLog)))),Math.pow(METhPA, powerLog));
        }
        // The expression reduces to relativeRisk itself, so a ratio and not a fraction is
        // returned.
        return 1 - (1-relativeRisk);
    }

    private double calcPAFpm25(double PATime, int PAType) {
        // 11.904 is 16*0.609 + 8*0.27, the same rest and sleep terms used below with no activity
        // time, so it is the intake of a day without travel.
        double pm25InhaledNoTravel = pmConcentration * 11.904;
        double totalPM25Inhaled;
        double pm25Increase;
        double βBeelen = Math.log(rrForPM25);
        double relativeRisk;
        if(PAType == 0) {
            totalPM25Inhaled = pmConcentration * ((restTime-PATime)*ventRateRest + sleepTime*ventRateSleep + PATime*backgroundApWalk*ventRateWalk) + pm25Inhaled;
        } else {
            totalPM25Inhaled = pmConcentration * ((restTime-PATime)*ventRateRest + sleepTime*ventRateSleep + PATime*backgroundApCycling*ventRateCycling) + pm25Inhaled;
        }
        // Example for walking 1 hour at 20 µg/m³: the daily factor becomes 9.135 + 2.16 + 1.507 =
        // 12.802, the ratio is 12.802/11.904 ≈ 1.075, and the increase is 20*0.075 ≈ 1.51.
        pm25Increase = pmConcentration * ((totalPM25Inhaled/pm25InhaledNoTravel) - 1);
        // This is rrForPM25 raised to (increase / 10), so the 1.51 from the example gives about
        // 1.07^0.151 ≈ 1.010.
        relativeRisk = Math.pow(Math.E, (βBeelen * pm25Increase / 10));
        return 1-(1-relativeRisk);
    }

    /**
     * This follows the same model as calcPAFpm25, but uses rrForPM10 and the pm10Inhaled extra.
     */
    private double calcPAFpm10(double PATime, int PAType) {
        double pm10InhaledNoTravel = pmConcentration * 11.904;
        double totalPM10Inhaled;
        double pm10Increase;
        double βBeelen = Math.log(rrForPM10);
        double relativeRisk;
        if(PAType == 0) {
            totalPM10Inhaled = pmConcentration * ((restTime-PATime)*ventRateRest + sleepTime*ventRateSleep + PATime*backgroundApWalk*ventRateWalk) + pm10Inhaled;
        } else {
            totalPM10Inhaled = pmConcentration * ((restTime-PATime)*ventRateRest + sleepTime*ventRateSleep + PATime*backgroundApCycling*ventRateCycling) + pm10Inhaled;
        }
        pm10Increase = pmConcentration * ((totalPM10Inhaled/pm10InhaledNoTravel) - 1);
        relativeRisk = Math.pow(Math.E, (βBeelen * pm10Increase / 10));
        return 1-(1-relativeRisk);
    }

    @Override
    public String toString(){
        // BreakevenPoint is in minutes and is rounded up first, so 125.3 becomes 126 and prints as
        // "2:6:00", with no zero padding.
        int hours = (int) (Math.ceil(BreakevenPoint))/60;
        int minutes = (int)(Math.ceil(BreakevenPoint))%60;
        return Integer.toString(hours)+":"+Integer.toString(minutes)+":00";
    }

    /**
     * Formats any minute count the same way toString does.
     */
    public String bepToString(double time){
        int hours = (int) (Math.ceil(time))/60;
        int minutes = (int)(Math.ceil(time))%60;
        return Integer.toString(hours)+":"+Integer.toString(minutes)+":00";
    }

    /**
     * Uses the concentration passed in, not the field. Example: 10 µg/m³ cycling for 3600 s gives
     * 10*2*2.55 = 51.
     */
    public double pollutionInhaled(double seconds, double pmConcentration) {
        if (PAType == 1)
            return pmConcentration*backgroundApCycling*seconds/3600*ventRateCycling;
        else
            return pmConcentration*backgroundApWalk*seconds/3600*ventRateWalk;
    }

    /**
     * Converts AQI to PM2.5 µg/m³ by linear interpolation inside the AQI band that holds the
     * value. For example, an AQI of 75 falls in the band above 50 and gives (24*23.3/49) + 12.1 ≈
     * 23.5. An AQI of 40 falls in the lowest band and gives 40*12/50 = 9.6.
     */
    public double aqi2micrograms(double aqiValue){
        if (aqiValue>400){
            return ((aqiValue-401)*149.9/99)+350.5;
        }else if(aqiValue>300){
            return ((aqiValue-301)*99.9/99)+250.5;
        }else if(aqiValue>200){
            return ((aqiValue-201)*99.9/99)+150.5;
        }else if(aqiValue>150){
            return ((aqiValue-151)*94.9/49)+55.5;
        }else if(aqiValue>100){
            return ((aqiValue-101)*19.9/49)+35.5;
        }else if(aqiValue>50){
            return ((aqiValue-51)*23.3/49)+12.1;
        }else{
            return (aqiValue*12/50);
        }
    }

    /**
     * PM10 counterpart of aqi2micrograms, using the same AQI bands. For example, an AQI of 75
     * gives (24*99/49) + 55 ≈ 103.5.
     */
    public double pm10Aqi2Micrograms(double aqiValue){
        if (aqiValue>400){
            return ((aqiValue-401)*99/99)+505;
        }else if(aqiValue>300){
            return ((aqiValue-301)*79/99)+425;
        }else if(aqiValue>200){
            return ((aqiValue-201)*69/99)+355;
        }else if(aqiValue>150){
            return ((aqiValue-151)*99/49)+255;
        }else if(aqiValue>100){
            return ((aqiValue-101)*99/49)+155;
        }else if(aqiValue>50){
            return ((aqiValue-51)*99/49)+55;
        }else{
            return (aqiValue*54/50);
        }
    }

    /**
     * A sex value of 0 uses the 655 coefficient set, and any other value uses the 66 set. The MET
     * value is then rescaled by 3.5 over the person's resting rate. Example for sex 0, 160 cm, 60
     * kg, age 30: Kcal ≈ 1384.6, the resting rate ≈ 3.205, and walking gives 14/3.205 ≈ 4.37.
     */
    private Double MetBalance(float height, float weight, float age, int sex, double MetValue) {
        double Hb1;
        double Kcal;
        if (sex == 0) {
            //calculating kcal/day - Harris-Benedict Formula Recalibrated
            Kcal = 655.0955 + (1.8496*height) + (9.5634*weight) - (4.6756*age);
            Hb1 = convertKcalday2Mlkgmin(Kcal, weight);
            return (3.5*MetValue)/Hb1;
        } else {
            //calculating kcal/day - Harris-Benedict Formula Recalibrated
            Kcal = 66.4730 + (5.0033*height) + (13.7516*weight) - (6.7550*age);
            //transform kcal/day to mL/kg/min
            Hb1 = convertKcalday2Mlkgmin(Kcal, weight);
            return (3.5*MetValue)/Hb1;
        }
    }

    private double convertKcalday2Mlkgmin (Double kcals, float weight) {
        // Divides by 1440 minutes per day, by 5, and by body weight, so a weight of zero makes
        // this divide by zero.
        return ((kcals*1000)/(1440*5*weight));

    }

    public void setPersonInfo(float weight, float height, float age, int sex) {
        this.weight = weight;
        this.height = height;
        this.age = age;
        this.sex = sex;
    }
}
