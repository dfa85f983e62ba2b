/*
 * Holds a snapshot of one match as a tree of plain mutable holders: a top-level object owning six
 * nested objects, namely a score record, a match data record, a host and guest pair of Best
 * records and a host and guest pair of Static records. None of the classes computes anything; each
 * getter returns exactly what the matching setter last stored, and every property is independent
 * of the others. No constructor is declared, so instances start with Java defaults (null
 * references, 0 and 0.0) and are filled only through setters. Callers reading a nested object must
 * therefore expect null until that object has been set.
 */
package com.ixvitro.basketball.data.dto.live;

/**
 * The six fields are separate references, so replacing one nested object through its setter leaves
 * the other five untouched, and two containers can share one nested instance if the same object is
 * passed to both.
 */
public class LiveTeamInfoBean {
    /**
     * Null on a fresh instance, so getEventMatchScore().getHostScore() throws NullPointerException
     * until setEventMatchScore has been called with a non-null value.
     */
    private EventMatchScoreBean eventMatchScore;
    private EventMatchDataBean eventMatchData;
    /**
     * The four side-specific records come in host and guest pairs of distinct types, so a host
     * record cannot be stored in a guest field even though each pair declares identical fields.
     */
    private HostBestBean hostBest;
    private GuestStaticBean guestStatic;
    private HostStaticBean hostStatic;
    private GuestBestBean guestBest;

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned object
     * show up in this container.
     */
    public HostBestBean getHostBest() {
        return hostBest;
    }

    /**
     * Accepts null, which puts the field back to its initial unset state; nothing checks the
     * argument.
     */
    public void setHostBest(HostBestBean hostBest) {
        this.hostBest = hostBest;
    }

    public EventMatchScoreBean getEventMatchScore() {
        return eventMatchScore;
    }

    public void setEventMatchScore(EventMatchScoreBean eventMatchScore) {
        this.eventMatchScore = eventMatchScore;
    }

    public GuestStaticBean getGuestStatic() {
        return guestStatic;
    }

    public void setGuestStatic(GuestStaticBean guestStatic) {
        this.guestStatic = guestStatic;
    }

    public HostStaticBean getHostStatic() {
        return hostStatic;
    }

    public void setHostStatic(HostStaticBean hostStatic) {
        this.hostStatic = hostStatic;
    }

    public GuestBestBean getGuestBest() {
        return guestBest;
    }

    public void setGuestBest(GuestBestBean guestBest) {
        this.guestBest = guestBest;
    }

    public EventMatchDataBean getEventMatchData() {
        return eventMatchData;
    }

    public void setEventMatchData(EventMatchDataBean eventMatchData) {
        this.eventMatchData = eventMatchData;
    }

    /**
     * Describes the two sides by name and URL string plus one integer format code. The strings are
     * stored as given, and matchFormat starts at 0, so a stored 0 and a never-set value cannot be
     * told apart.
     */
    public static class EventMatchDataBean {
        private String guestName;
        private String guestUrl;
        private String hostName;
        private String hostUrl;
        /**
         * Accepts any int; nothing here limits it to a set of known codes.
         */
        private int matchFormat;

        public int getMatchFormat() {
            return matchFormat;
        }

        public void setMatchFormat(int matchFormat) {
            this.matchFormat = matchFormat;
        }

        public String getHostName() {
            return hostName;
        }

        public void setHostName(String hostName) {
            this.hostName = hostName;
        }

        public String getGuestUrl() {
            return guestUrl;
        }

        /**
         * Stored as a plain String; nothing parses or validates it as a URL, so an empty or
         * malformed value passes through unchanged.
         */
        public void setGuestUrl(String guestUrl) {
            this.guestUrl = guestUrl;
        }

        public String getHostUrl() {
            return hostUrl;
        }

        public void setHostUrl(String hostUrl) {
            this.hostUrl = hostUrl;
        }

        public String getGuestName() {
            return guestName;
        }

        public void setGuestName(String guestName) {
            this.guestName = guestName;
        }
    }

    /**
     * Fields form three parallel groups, for score, rebound and assists, each made of a name
     * String, a plain int, a Best int and a Playno int. The groups and their members are
     * independent: setting scoreName does not touch scoreBest or scorePlayno, so a caller changing
     * one member must set the others itself if they should match.
     */
    public static class GuestBestBean {
        private String scoreName;
        private int assistsBest;
        private int assists;
        private int scoreBest;
        private int score;
        private String reboundName;
        private String assistsName;
        private int reboundBest;
        private int rebound;
        /**
         * The Playno ints default to 0 like every other int here, so 0 cannot be told apart from
         * never set.
         */
        private int scorePlayno;
        private  int reboundPlayno;
        private int assistsPlayno;

        public int getScorePlayno() {
            return scorePlayno;
        }

        public void setScorePlayno(int scorePlayno) {
            this.scorePlayno = scorePlayno;
        }

        public int getReboundPlayno() {
            return reboundPlayno;
        }

        public void setReboundPlayno(int reboundPlayno) {
            this.reboundPlayno = reboundPlayno;
        }

        public int getAssistsPlayno() {
            return assistsPlayno;
        }

        public void setAssistsPlayno(int assistsPlayno) {
            this.assistsPlayno = assistsPlayno;
        }

        /**
         * Returns the plain score int, which is separate from scoreBest; neither value is derived
         * from the other.
         */
        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getRebound() {
            return rebound;
        }

        public void setRebound(int rebound) {
            this.rebound = rebound;
        }

        public int getAssists() {
            return assists;
        }

        public void setAssists(int assists) {
            this.assists = assists;
        }

        /**
         * Null until set, so code that displays or compares it must handle null.
         */
        public String getScoreName() {
            return scoreName;
        }

        public void setScoreName(String scoreName) {
            this.scoreName = scoreName;
        }

        public int getScoreBest() {
            return scoreBest;
        }

        public void setScoreBest(int scoreBest) {
            this.scoreBest = scoreBest;
        }

        public String getReboundName() {
            return reboundName;
        }

        public void setReboundName(String reboundName) {
            this.reboundName = reboundName;
        }

        public int getReboundBest() {
            return reboundBest;
        }

        public void setReboundBest(int reboundBest) {
            this.reboundBest = reboundBest;
        }

        public String getAssistsName() {
            return assistsName;
        }

        public void setAssistsName(String assistsName) {
            this.assistsName = assistsName;
        }

        public int getAssistsBest() {
            return assistsBest;
        }

        public void setAssistsBest(int assistsBest) {
            this.assistsBest = assistsBest;
        }
    }

    /**
     * Per-side totals kept as int counts, most with a matching Rate double, plus onepoint,
     * twopoint and threepoint each paired with a shoot count. No rate is computed from its counts:
     * setting twopoint to 5 and twopointshoot to 10 leaves twoShootRate at 0.0 if it was never
     * set, rather than 0.5, so callers must set each rate themselves.
     */
    public static class HostStaticBean {
        private int assists;
        private double assistsRate;
        private int error;
        private double errorRate;
        private int foul;
        private double foulRate;
        private int nutcap;
        private double nutcapRate;
        private int onepoint;
        private int onepointshoot;
        /**
         * Rate naming is not uniform: onepointRate here, but twoShootRate and threeShootRate
         * below, so the getters are getOnepointRate, getTwoShootRate and getThreeShootRate.
         */
        private double onepointRate;
        private int rebound;
        private double reboundRate;
        private int shot;
        private double shotRate;
        private int steal;
        private double stealRate;
        private int threepoint;
        private int threepointshoot;
        private double threeShootRate;
        private int twopoint;
        private int twopointshoot;
        private double twoShootRate;

        public int getOnepoint() {
            return onepoint;
        }

        public void setOnepoint(int onepoint) {
            this.onepoint = onepoint;
        }

        public int getOnepointshoot() {
            return onepointshoot;
        }

        public void setOnepointshoot(int onepointshoot) {
            this.onepointshoot = onepointshoot;
        }

        /**
         * Returns whatever double was stored, with no check that it lies in any range; 0.0 when
         * unset.
         */
        public double getOnepointRate() {
            return onepointRate;
        }

        public void setOnepointRate(double onepointRate) {
            this.onepointRate = onepointRate;
        }

        public double getTwoShootRate() {
            return twoShootRate;
        }

        public void setTwoShootRate(double twoShootRate) {
            this.twoShootRate = twoShootRate;
        }

        public double getThreeShootRate() {
            return threeShootRate;
        }

        public void setThreeShootRate(double threeShootRate) {
            this.threeShootRate = threeShootRate;
        }

        public int getTwopoint() {
            return twopoint;
        }

        public void setTwopoint(int twopoint) {
            this.twopoint = twopoint;
        }

        public int getTwopointshoot() {
            return twopointshoot;
        }

        public void setTwopointshoot(int twopointshoot) {
            this.twopointshoot = twopointshoot;
        }

        public int getThreepoint() {
            return threepoint;
        }

        public void setThreepoint(int threepoint) {
            this.threepoint = threepoint;
        }

        public int getThreepointshoot() {
            return threepointshoot;
        }

        public void setThreepointshoot(int threepointshoot) {
            this.threepointshoot = threepointshoot;
        }

        public int getRebound() {
            return rebound;
        }

        public void setRebound(int rebound) {
            this.rebound = rebound;
        }

        public int getAssists() {
            return assists;
        }

        public void setAssists(int assists) {
            this.assists = assists;
        }

        public int getSteal() {
            return steal;
        }

        public void setSteal(int steal) {
            this.steal = steal;
        }

        public int getNutcap() {
            return nutcap;
        }

        public void setNutcap(int nutcap) {
            this.nutcap = nutcap;
        }

        public int getShot() {
            return shot;
        }

        public void setShot(int shot) {
            this.shot = shot;
        }

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public int getFoul() {
            return foul;
        }

        public void setFoul(int foul) {
            this.foul = foul;
        }

        /**
         * Like every Rate getter in this class, this only returns the stored double and never
         * divides anything, so a count of 0 causes no division error here.
         */
        public double getReboundRate() {
            return reboundRate;
        }

        public void setReboundRate(double reboundRate) {
            this.reboundRate = reboundRate;
        }

        public double getAssistsRate() {
            return assistsRate;
        }

        public void setAssistsRate(double assistsRate) {
            this.assistsRate = assistsRate;
        }

        public double getStealRate() {
            return stealRate;
        }

        public void setStealRate(double stealRate) {
            this.stealRate = stealRate;
        }

        public double getNutcapRate() {
            return nutcapRate;
        }

        public void setNutcapRate(double nutcapRate) {
            this.nutcapRate = nutcapRate;
        }

        public double getShotRate() {
            return shotRate;
        }

        public void setShotRate(double shotRate) {
            this.shotRate = shotRate;
        }

        public double getErrorRate() {
            return errorRate;
        }

        public void setErrorRate(double errorRate) {
            this.errorRate = errorRate;
        }

        public double getFoulRate() {
            return foulRate;
        }

        public void setFoulRate(double foulRate) {
            this.foulRate = foulRate;
        }
    }

    /**
     * Declares the same 23 fields, types and accessors as HostStaticBean but is a separate type
     * with no shared parent, so a field added to one does not appear in the other and code
     * handling both sides must name each type.
     */
    public static class GuestStaticBean {
        private int assists;
        private double assistsRate;
        private int error;
        private double errorRate;
        private int foul;
        private double foulRate;
        private int nutcap;
        private double nutcapRate;
        private int onepoint;
        private int onepointshoot;
        private double onepointRate;
        private int rebound;
        private double reboundRate;
        private int shot;
        private double shotRate;
        private int steal;
        private double stealRate;
        private int threepoint;
        private int threepointshoot;
        /**
         * Linked to threepoint and threepointshoot by name only; the three values are set
         * independently and none updates another.
         */
        private double threeShootRate;
        private int twopoint;
        private int twopointshoot;
        private double twoShootRate;

        public int getOnepoint() {
            return onepoint;
        }

        public void setOnepoint(int onepoint) {
            this.onepoint = onepoint;
        }

        public int getOnepointshoot() {
            return onepointshoot;
        }

        public void setOnepointshoot(int onepointshoot) {
            this.onepointshoot = onepointshoot;
        }

        public double getOnepointRate() {
            return onepointRate;
        }

        public void setOnepointRate(double onepointRate) {
            this.onepointRate = onepointRate;
        }

        public double getTwoShootRate() {
            return twoShootRate;
        }

        public void setTwoShootRate(double twoShootRate) {
            this.twoShootRate = twoShootRate;
        }

        public double getThreeShootRate() {
            return threeShootRate;
        }

        public void setThreeShootRate(double threeShootRate) {
            this.threeShootRate = threeShootRate;
        }

        public int getTwopoint() {
            return twopoint;
        }

        public void setTwopoint(int twopoint) {
            this.twopoint = twopoint;
        }

        public int getTwopointshoot() {
            return twopointshoot;
        }

        public void setTwopointshoot(int twopointshoot) {
            this.twopointshoot = twopointshoot;
        }

        public int getThreepoint() {
            return threepoint;
        }

        public void setThreepoint(int threepoint) {
            this.threepoint = threepoint;
        }

        public int getThreepointshoot() {
            return threepointshoot;
        }

        public void setThreepointshoot(int threepointshoot) {
            this.threepointshoot = threepointshoot;
        }

        public int getRebound() {
            return rebound;
        }

        public void setRebound(int rebound) {
            this.rebound = rebound;
        }

        public int getAssists() {
            return assists;
        }

        public void setAssists(int assists) {
            this.assists = assists;
        }

        public int getSteal() {
            return steal;
        }

        public void setSteal(int steal) {
            this.steal = steal;
        }

        public int getNutcap() {
            return nutcap;
        }

        public void setNutcap(int nutcap) {
            this.nutcap = nutcap;
        }

        public int getShot() {
            return shot;
        }

        public void setShot(int shot) {
            this.shot = shot;
        }

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public int getFoul() {
            return foul;
        }

        public void setFoul(int foul) {
            this.foul = foul;
        }

        public double getReboundRate() {
            return reboundRate;
        }

        public void setReboundRate(double reboundRate) {
            this.reboundRate = reboundRate;
        }

        public double getAssistsRate() {
            return assistsRate;
        }

        public void setAssistsRate(double assistsRate) {
            this.assistsRate = assistsRate;
        }

        public double getStealRate() {
            return stealRate;
        }

        public void setStealRate(double stealRate) {
            this.stealRate = stealRate;
        }

        public double getNutcapRate() {
            return nutcapRate;
        }

        public void setNutcapRate(double nutcapRate) {
            this.nutcapRate = nutcapRate;
        }

        public double getShotRate() {
            return shotRate;
        }

        public void setShotRate(double shotRate) {
            this.shotRate = shotRate;
        }

        public double getErrorRate() {
            return errorRate;
        }

        public void setErrorRate(double errorRate) {
            this.errorRate = errorRate;
        }

        public double getFoulRate() {
            return foulRate;
        }

        public void setFoulRate(double foulRate) {
            this.foulRate = foulRate;
        }
    }

    /**
     * Keeps each side's score in two forms, an int total and a SecScore String. Nothing links
     * them, so setting hostScore to 80 leaves hostSecScore unchanged, and the String is stored
     * without being parsed.
     */
    public static class EventMatchScoreBean {

        private int guestScore;
        private int hostScore;
        /**
         * The SecScore strings start as null while the int scores start at 0, so an unset record
         * reads as 0 to 0 with null SecScore values.
         */
        private String hostSecScore;
        private String guestSecScore;

        public String getGuestSecScore() {
            return guestSecScore;
        }

        public void setGuestSecScore(String guestSecScore) {
            this.guestSecScore = guestSecScore;
        }

        public String getHostSecScore() {
            return hostSecScore;
        }

        public void setHostSecScore(String hostSecScore) {
            this.hostSecScore = hostSecScore;
        }

        public int getGuestScore() {
            return guestScore;
        }

        public void setGuestScore(int guestScore) {
            this.guestScore = guestScore;
        }

        public int getHostScore() {
            return hostScore;
        }

        public void setHostScore(int hostScore) {
            this.hostScore = hostScore;
        }
    }

    /**
     * Same twelve fields as GuestBestBean with the same names and types; as separate classes they
     * must be edited together by hand if their shapes should stay alike.
     */
    public static class HostBestBean {
        private String scoreName;
        private int assistsBest;
        private int assists;
        private int scoreBest;
        private int score;
        private String reboundName;
        private String assistsName;
        private int reboundBest;
        private int rebound;
        private int scorePlayno;
        /**
         * Like the other ints in this class, the Playno values accept any int, including
         * negatives, with no check.
         */
        private int reboundPlayno;
        private int assistsPlayno;

        public int getScorePlayno() {
            return scorePlayno;
        }

        public void setScorePlayno(int scorePlayno) {
            this.scorePlayno = scorePlayno;
        }

        public int getReboundPlayno() {
            return reboundPlayno;
        }

        public void setReboundPlayno(int reboundPlayno) {
            this.reboundPlayno = reboundPlayno;
        }

        public int getAssistsPlayno() {
            return assistsPlayno;
        }

        public void setAssistsPlayno(int assistsPlayno) {
            this.assistsPlayno = assistsPlayno;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getRebound() {
            return rebound;
        }

        public void setRebound(int rebound) {
            this.rebound = rebound;
        }

        public int getAssists() {
            return assists;
        }

        public void setAssists(int assists) {
            this.assists = assists;
        }

        public String getScoreName() {
            return scoreName;
        }

        public void setScoreName(String scoreName) {
            this.scoreName = scoreName;
        }

        public int getScoreBest() {
            return scoreBest;
        }

        public void setScoreBest(int scoreBest) {
            this.scoreBest = scoreBest;
        }

        public String getReboundName() {
            return reboundName;
        }

        public void setReboundName(String reboundName) {
            this.reboundName = reboundName;
        }

        public int getReboundBest() {
            return reboundBest;
        }

        public void setReboundBest(int reboundBest) {
            this.reboundBest = reboundBest;
        }

        public String getAssistsName() {
            return assistsName;
        }

        public void setAssistsName(String assistsName) {
            this.assistsName = assistsName;
        }

        public int getAssistsBest() {
            return assistsBest;
        }

        public void setAssistsBest(int assistsBest) {
            this.assistsBest = assistsBest;
        }
    }
}
