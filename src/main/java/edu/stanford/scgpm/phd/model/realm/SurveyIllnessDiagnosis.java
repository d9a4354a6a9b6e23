package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class SurveyIllnessDiagnosis extends RealmObject {
    /**
     * Flags hold exactly these two strings, while getValue and setValue use the same literals
     * directly.
     */
    private static final String NO = "No";
    private static final String YES = "Yes";
    private String adenovirus;
    private String chlamydiaPneumoniae;
    private String coronavirus;
    private String crohns_flare;
    /**
     * Free text that starts empty; nothing here checks its format.
     */
    private String diagnosisDate;
    private String dontKnow;
    private String enterovirus;
    private String humanMetapneumovirus;
    private String influenza;
    private String influenzaA;
    private String influenzaA_2009_H1N1;
    private String influenzaA_H1;
    private String influenzaA_H3;
    private String influenzaB;
    private String mycoplasmaPneumoniae;
    private String other;
    private String paraInfluenza;
    private String rhinovirus;
    private String rsv;

    /**
     * Every flag starts as "No" and the date as empty. That way getValue can call equals on any of
     * the eighteen flags of a fresh object without meeting null.
     */
    public SurveyIllnessDiagnosis() {
        // Realm proxies need their internal state set up before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$diagnosisDate("");
        realmSet$influenza("No");
        realmSet$influenzaA("No");
        realmSet$influenzaA_H1("No");
        realmSet$influenzaA_H3("No");
        realmSet$influenzaA_2009_H1N1("No");
        realmSet$influenzaB("No");
        realmSet$coronavirus("No");
        realmSet$dontKnow("No");
        realmSet$rsv("No");
        realmSet$rhinovirus("No");
        realmSet$enterovirus("No");
        realmSet$adenovirus("No");
        realmSet$chlamydiaPneumoniae("No");
        realmSet$mycoplasmaPneumoniae("No");
        realmSet$paraInfluenza("No");
        realmSet$humanMetapneumovirus("No");
        realmSet$crohns_flare("No");
        realmSet$other("No");
    }

    public String getAdenovirus() {
        return realmGet$adenovirus();
    }

    public String getChlamydiaPneumoniae() {
        return realmGet$chlamydiaPneumoniae();
    }

    public String getCoronavirus() {
        return realmGet$coronavirus();
    }

    /**
     * Reads the crohns_flare field, which getValue and setValue reach through the "chk_crohns" id.
     */
    public String getCrohnsFlare() {
        return realmGet$crohns_flare();
    }

    public String getDiagnosisDate() {
        return realmGet$diagnosisDate();
    }

    public String getDontKnow() {
        return realmGet$dontKnow();
    }

    public String getEnterovirus() {
        return realmGet$enterovirus();
    }

    public String getHumanMetapneumovirus() {
        return realmGet$humanMetapneumovirus();
    }

    public String getInfluenza() {
        return realmGet$influenza();
    }

    public String getInfluenzaA() {
        return realmGet$influenzaA();
    }

    public String getInfluenzaA_2009_H1N1() {
        return realmGet$influenzaA_2009_H1N1();
    }

    public String getInfluenzaA_H1() {
        return realmGet$influenzaA_H1();
    }

    public String getInfluenzaA_H3() {
        return realmGet$influenzaA_H3();
    }

    public String getInfluenzaB() {
        return realmGet$influenzaB();
    }

    public String getMycoplasmaPneumoniae() {
        return realmGet$mycoplasmaPneumoniae();
    }

    public String getOther() {
        return realmGet$other();
    }

    public String getParaInfluenza() {
        return realmGet$paraInfluenza();
    }

    public String getRhinovirus() {
        return realmGet$rhinovirus();
    }

    public String getRsv() {
        return realmGet$rsv();
    }

    /**
     * Maps a checkbox id to its flag, and an unknown id returns false. Ids are matched verbatim
     * with the spellings written here. setValue must keep the identical set so that a value
     * written through one reads back through the other. A null id throws NullPointerException, as
     * any String switch does.
     */
    public boolean getValue(String attr_id) {
        switch (attr_id) {
        // Listed first, but still taken only when no case matches. Every case returns, so nothing
        // falls through.
        default:
            return false;

        case "chk_adenovirus":
            // The comparison is case-sensitive and needs a non-null flag. A flag set to null
            // through its setter makes the matching id throw here.
            return getAdenovirus().equals("Yes");

        case "chk_chlamydia_pneumoniae":
            return getChlamydiaPneumoniae().equals("Yes");

        case "chk_coronavirus":
            return getCoronavirus().equals("Yes");

        case "chk_crohns":
            return getCrohnsFlare().equals("Yes");

        case "chk_dont_know":
            return getDontKnow().equals("Yes");

        case "chk_enterovirus":
            return getEnterovirus().equals("Yes");

        case "chk_human_metapneumonvirus":
            return getHumanMetapneumovirus().equals("Yes");

        case "chk_influenza":
            return getInfluenza().equals("Yes");

        case "chk_influenza_a":
            return getInfluenzaA().equals("Yes");

        case "chk_influenza_2009_h1n1":
            return getInfluenzaA_2009_H1N1().equals("Yes");

        case "chk_influenza_a_h1":
            return getInfluenzaA_H1().equals("Yes");

        case "chk_influenza_a_h3":
            return getInfluenzaA_H3().equals("Yes");

        case "chk_influenza_b":
            return getInfluenzaB().equals("Yes");

        case "chk_mycoplasma_pneaumoniae":
            return getMycoplasmaPneumoniae().equals("Yes");

        case "chk_other":
            return getOther().equals("Yes");

        case "chk_parainfleneze":
            return getParaInfluenza().equals("Yes");

        case "chk_rhinovirus":
            return getRhinovirus().equals("Yes");

        case "chk_rsv":
            return getRsv().equals("Yes");

        }
    }

    public String realmGet$adenovirus() {
        return adenovirus;
    }

    public String realmGet$chlamydiaPneumoniae() {
        return chlamydiaPneumoniae;
    }

    public String realmGet$coronavirus() {
        return coronavirus;
    }

    public String realmGet$crohns_flare() {
        return crohns_flare;
    }

    public String realmGet$diagnosisDate() {
        return diagnosisDate;
    }

    public String realmGet$dontKnow() {
        return dontKnow;
    }

    public String realmGet$enterovirus() {
        return enterovirus;
    }

    public String realmGet$humanMetapneumovirus() {
        return humanMetapneumovirus;
    }

    public String realmGet$influenza() {
        return influenza;
    }

    public String realmGet$influenzaA() {
        return influenzaA;
    }

    public String realmGet$influenzaA_2009_H1N1() {
        return influenzaA_2009_H1N1;
    }

    public String realmGet$influenzaA_H1() {
        return influenzaA_H1;
    }

    public String realmGet$influenzaA_H3() {
        return influenzaA_H3;
    }

    public String realmGet$influenzaB() {
        return influenzaB;
    }

    public String realmGet$mycoplasmaPneumoniae() {
        return mycoplasmaPneumoniae;
    }

    public String realmGet$other() {
        return other;
    }

    public String realmGet$paraInfluenza() {
        return paraInfluenza;
    }

    public String realmGet$rhinovirus() {
        return rhinovirus;
    }

    public String realmGet$rsv() {
        return rsv;
    }

    public void realmSet$adenovirus(String s) {
        adenovirus = s;
    }

    public void realmSet$chlamydiaPneumoniae(String s) {
        chlamydiaPneumoniae = s;
    }

    public void realmSet$coronavirus(String s) {
        coronavirus = s;
    }

    public void realmSet$crohns_flare(String s) {
        crohns_flare = s;
    }

    public void realmSet$diagnosisDate(String s) {
        diagnosisDate = s;
    }

    public void realmSet$dontKnow(String s) {
        dontKnow = s;
    }

    public void realmSet$enterovirus(String s) {
        enterovirus = s;
    }

    public void realmSet$humanMetapneumovirus(String s) {
        humanMetapneumovirus = s;
    }

    public void realmSet$influenza(String s) {
        influenza = s;
    }

    public void realmSet$influenzaA(String s) {
        influenzaA = s;
    }

    public void realmSet$influenzaA_2009_H1N1(String s) {
        influenzaA_2009_H1N1 = s;
    }

    public void realmSet$influenzaA_H1(String s) {
        influenzaA_H1 = s;
    }

    public void realmSet$influenzaA_H3(String s) {
        influenzaA_H3 = s;
    }

    public void realmSet$influenzaB(String s) {
        influenzaB = s;
    }

    public void realmSet$mycoplasmaPneumoniae(String s) {
        mycoplasmaPneumoniae = s;
    }

    public void realmSet$other(String s) {
        other = s;
    }

    public void realmSet$paraInfluenza(String s) {
        paraInfluenza = s;
    }

    public void realmSet$rhinovirus(String s) {
        rhinovirus = s;
    }

    public void realmSet$rsv(String s) {
        rsv = s;
    }

    public void setAdenovirus(String s) {
        realmSet$adenovirus(s);
    }

    public void setChlamydiaPneumoniae(String s) {
        realmSet$chlamydiaPneumoniae(s);
    }

    public void setCoronavirus(String s) {
        realmSet$coronavirus(s);
    }

    public void setCrohnsFlare(String s) {
        realmSet$crohns_flare(s);
    }

    public void setDiagnosisDate(String s) {
        realmSet$diagnosisDate(s);
    }

    public void setDontKnow(String s) {
        realmSet$dontKnow(s);
    }

    public void setEnterovirus(String s) {
        realmSet$enterovirus(s);
    }

    public void setHumanMetapneumovirus(String s) {
        realmSet$humanMetapneumovirus(s);
    }

    public void setInfluenza(String s) {
        realmSet$influenza(s);
    }

    public void setInfluenzaA(String s) {
        realmSet$influenzaA(s);
    }

    public void setInfluenzaA_2009_H1N1(String s) {
        realmSet$influenzaA_2009_H1N1(s);
    }

    public void setInfluenzaA_H1(String s) {
        realmSet$influenzaA_H1(s);
    }

    public void setInfluenzaA_H3(String s) {
        realmSet$influenzaA_H3(s);
    }

    public void setInfluenzaB(String s) {
        realmSet$influenzaB(s);
    }

    public void setMycoplasmaPneumoniae(String s) {
        realmSet$mycoplasmaPneumoniae(s);
    }

    public void setOther(String s) {
        realmSet$other(s);
    }

    public void setParaInfluenza(String s) {
        realmSet$paraInfluenza(s);
    }

    public void setRhinovirus(String s) {
        realmSet$rhinovirus(s);
    }

    public void setRsv(String s) {
        realmSet$rsv(s);
    }

    /**
     * Writes "Yes" when checked and "No" otherwise to the flag named by the checkbox id. An
     * unknown id changes nothing, and a null id throws NullPointerException.
     */
    public void setValue(String attr_id, boolean isChecked) {
        String s = "No";
        if (isChecked)
            s = "Yes";
        switch (attr_id) {
        // Placed first, yet reached only when no case matches, so an unknown id is ignored without
        // error.
        default:
            break;

        case "chk_adenovirus":
            setAdenovirus(s);
            break;

        case "chk_chlamydia_pneumoniae":
            setChlamydiaPneumoniae(s);
            break;

        case "chk_coronavirus":
            setCoronavirus(s);
            break;

        case "chk_crohns":
            setCrohnsFlare(s);
            break;

        case "chk_dont_know":
            setDontKnow(s);
            break;

        case "chk_enterovirus":
            setEnterovirus(s);
            break;

        case "chk_human_metapneumonvirus":
            setHumanMetapneumovirus(s);
            break;

        case "chk_influenza":
            setInfluenza(s);
            break;

        case "chk_influenza_a":
            setInfluenzaA(s);
            break;

        case "chk_influenza_2009_h1n1":
            setInfluenzaA_2009_H1N1(s);
            break;

        case "chk_influenza_a_h1":
            setInfluenzaA_H1(s);
            break;

        case "chk_influenza_a_h3":
            setInfluenzaA_H3(s);
            break;

        case "chk_influenza_b":
            setInfluenzaB(s);
            break;

        case "chk_mycoplasma_pneaumoniae":
            setMycoplasmaPneumoniae(s);
            break;

        case "chk_other":
            setOther(s);
            break;

        case "chk_parainfleneze":
            setParaInfluenza(s);
            break;

        case "chk_rhinovirus":
            setRhinovirus(s);
            break;

        case "chk_rsv":
            setRsv(s);
            break;
        }
    }

    @Override
    public String toString() {
        String s = realmGet$diagnosisDate();
        String s1 = realmGet$influenza();
        String s2 = realmGet$influenzaA();
        String s3 = realmGet$influenzaA_H1();
        String s4 = realmGet$influenzaA_H3();
        String s5 = realmGet$influenzaA_2009_H1N1();
        String s6 = realmGet$influenzaB();
        String s7 = realmGet$coronavirus();
        String s8 = realmGet$dontKnow();
        String s9 = realmGet$rsv();
        String s10 = realmGet$rhinovirus();
        String s11 = realmGet$enterovirus();
        String s12 = realmGet$adenovirus();
        String s13 = realmGet$chlamydiaPneumoniae();
        String s14 = realmGet$mycoplasmaPneumoniae();
        String s15 = realmGet$paraInfluenza();
        String s16 = realmGet$humanMetapneumovirus();
        // crohns_flare and other are left out of this text. Separators vary: influenzaA,
        // influenzaA_H1 and influenzaA_H3 are split by single spaces, the rest by ", ". A fresh
        // object begins "diagnosisDate , influenza No, influenzaA No influenzaA_H1 No
        // influenzaA_H3 No, influenzaA_2009_H1N1 No, ...".
        return (new StringBuilder()).append("").append("diagnosisDate ").append(s).append(", ").append("influenza ").append(s1).append(", ").append("influenzaA ").append(s2).append(" ").append("influenzaA_H1 ").append(s3).append(" ").append("influenzaA_H3 ").append(s4).append(", ").append("influenzaA_2009_H1N1 ").append(s5).append(", ").append("influenzaB ").append(s6).append(", ").append("coronavirus ").append(s7).append(", ").append("dontKnow ").append(s8).append(", ").append("rsv ").append(s9).append(", ").append("rhinovirus ").append(s10).append(", ").append("enterovirus ").append(s11).append(", ").append("adenovirus ").append(s12).append(", ").append("chlamydiaPneumoniae ").append(s13).append(", ").append("mycoplasmaPneumoniae ").append(s14).append(", ").append("paraInfluenza ").append(s15).append(", ").append("humanMetapneumovirus ").append(s16).toString();
    }
}
