/*
 * Records which illness diagnoses a survey answer marks, as a Realm object with one "Yes"/"No"
 * string per diagnosis and a free-form date string. The constructor starts the date at "" and
 * every flag at "No". getValue and setValue link a checkbox id string to one flag, converting
 * between boolean and "Yes"/"No". Both switches list the same 18 ids, so a value written with an
 * id reads back with that id. All named getters and setters pass through realmGet$/realmSet$
 * accessors that touch the field directly.
 */
package edu.stanford.scgpm.phd.model.realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class SurveyIllnessDiagnosis extends RealmObject {
    private static final String NO = "No";
    private static final String YES = "Yes";
    /**
     * Each flag holds "Yes" or "No" when written through setValue. The named setters store any
     * string, null included. getValue then treats anything but exactly "Yes" as false, or throws
     * on null.
     */
    private String adenovirus;
    private String chlamydiaPneumoniae;
    private String coronavirus;
    private String crohns_flare;
    /**
     * The only date field. The constructor sets it to "" and nothing here checks its format.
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
     * Sets defaults so that getValue and toString find non-null values on a new object. Without
     * them every flag would be null and getValue would throw on its equals call.
     */
    public SurveyIllnessDiagnosis() {
        // Realm proxies need their internal state set up before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The date default is an empty string, not null, so toString prints nothing for it.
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
        // crohns_flare and other get defaults here too, although toString does not print them.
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
     * Exposes the crohns_flare field under a camel-case name; setCrohnsFlare is its pair.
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

    /**
     * This flag is separate from the influenza A and B subtype flags, and setting a subtype does
     * not touch it.
     */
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
     * Looks up one flag by checkbox id and returns true only when it is exactly "Yes",
     * case-sensitive. For example, after setRsv("Yes"), getValue("chk_rsv") is true, while
     * setRsv("yes") makes it false. Ids are matched exactly as spelled in the cases, so a caller
     * must use those strings.
     */
    public boolean getValue(String attr_id) {
        switch (attr_id) {
        // This is listed first, but a Java switch still tries every case label. Only an id
        // matching none of them lands here, and it reads as false without an exception.
        default:
            return false;

        case "chk_adenovirus":
            return getAdenovirus().equals("Yes");

        case "chk_chlamydia_pneumoniae":
            return getChlamydiaPneumoniae().equals("Yes");

        case "chk_coronavirus":
            return getCoronavirus().equals("Yes");

        case "chk_crohns":
            return getCrohnsFlare().equals("Yes");

        // dontKnow is an independent flag. Nothing here clears the diagnosis flags when it is
        // "Yes", or clears it when one of them is set.
        case "chk_dont_know":
            return getDontKnow().equals("Yes");

        case "chk_enterovirus":
            return getEnterovirus().equals("Yes");

        // The id is spelled as shown, and the same string appears in setValue, so both must change
        // together.
        case "chk_human_metapneumonvirus":
            return getHumanMetapneumovirus().equals("Yes");

        case "chk_influenza":
            return getInfluenza().equals("Yes");

        // This id maps to influenzaA alone. Its H1, H3 and 2009 subtypes have ids of their own and
        // are not implied.
        case "chk_influenza_a":
            return getInfluenzaA().equals("Yes");

        // Unlike the H1 and H3 ids, this one has no "_a" segment.
        case "chk_influenza_2009_h1n1":
            return getInfluenzaA_2009_H1N1().equals("Yes");

        case "chk_influenza_a_h1":
            return getInfluenzaA_H1().equals("Yes");

        case "chk_influenza_a_h3":
            return getInfluenzaA_H3().equals("Yes");

        case "chk_influenza_b":
            return getInfluenzaB().equals("Yes");

        // This id and chk_parainfleneze below are matched by their exact spelling, which setValue
        // repeats.
        case "chk_mycoplasma_pneaumoniae":
            return getMycoplasmaPneumoniae().equals("Yes");

        // chk_other only flags "other". No text naming the other illness is stored in this class.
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

    /**
     * The realmGet$ accessors return the raw field; every named getter, and through them getValue,
     * reads this way.
     */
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

    /**
     * The realmSet$ accessors assign the field with no checks. The constructor and every named
     * setter write through them.
     */
    public void realmSet$adenovirus(String adenovirus) {
        this.adenovirus = adenovirus;
    }

    public void realmSet$chlamydiaPneumoniae(String chlamydiaPneumoniae) {
        this.chlamydiaPneumoniae = chlamydiaPneumoniae;
    }

    public void realmSet$coronavirus(String coronavirus) {
        this.coronavirus = coronavirus;
    }

    public void realmSet$crohns_flare(String crohns_flare) {
        this.crohns_flare = crohns_flare;
    }

    public void realmSet$diagnosisDate(String diagnosisDate) {
        this.diagnosisDate = diagnosisDate;
    }

    public void realmSet$dontKnow(String dontKnow) {
        this.dontKnow = dontKnow;
    }

    public void realmSet$enterovirus(String enterovirus) {
        this.enterovirus = enterovirus;
    }

    public void realmSet$humanMetapneumovirus(String humanMetapneumovirus) {
        this.humanMetapneumovirus = humanMetapneumovirus;
    }

    public void realmSet$influenza(String influenza) {
        this.influenza = influenza;
    }

    public void realmSet$influenzaA(String influenzaA) {
        this.influenzaA = influenzaA;
    }

    public void realmSet$influenzaA_2009_H1N1(String influenzaA_2009_H1N1) {
        this.influenzaA_2009_H1N1 = influenzaA_2009_H1N1;
    }

    public void realmSet$influenzaA_H1(String influenzaA_H1) {
        this.influenzaA_H1 = influenzaA_H1;
    }

    public void realmSet$influenzaA_H3(String influenzaA_H3) {
        this.influenzaA_H3 = influenzaA_H3;
    }

    public void realmSet$influenzaB(String influenzaB) {
        this.influenzaB = influenzaB;
    }

    public void realmSet$mycoplasmaPneumoniae(String mycoplasmaPneumoniae) {
        this.mycoplasmaPneumoniae = mycoplasmaPneumoniae;
    }

    public void realmSet$other(String other) {
        this.other = other;
    }

    public void realmSet$paraInfluenza(String paraInfluenza) {
        this.paraInfluenza = paraInfluenza;
    }

    public void realmSet$rhinovirus(String rhinovirus) {
        this.rhinovirus = rhinovirus;
    }

    public void realmSet$rsv(String rsv) {
        this.rsv = rsv;
    }

    /**
     * Named setters store the string unchanged; setValue is the path that guarantees "Yes" or
     * "No".
     */
    public void setAdenovirus(String adenovirus) {
        realmSet$adenovirus(adenovirus);
    }

    public void setChlamydiaPneumoniae(String chlamydiaPneumoniae) {
        realmSet$chlamydiaPneumoniae(chlamydiaPneumoniae);
    }

    public void setCoronavirus(String coronavirus) {
        realmSet$coronavirus(coronavirus);
    }

    /**
     * Writes the crohns_flare field; setValue reaches it through the id chk_crohns.
     */
    public void setCrohnsFlare(String crohnsFlare) {
        realmSet$crohns_flare(crohnsFlare);
    }

    public void setDiagnosisDate(String diagnosisDate) {
        realmSet$diagnosisDate(diagnosisDate);
    }

    public void setDontKnow(String dontKnow) {
        realmSet$dontKnow(dontKnow);
    }

    public void setEnterovirus(String enterovirus) {
        realmSet$enterovirus(enterovirus);
    }

    public void setHumanMetapneumovirus(String humanMetapneumovirus) {
        realmSet$humanMetapneumovirus(humanMetapneumovirus);
    }

    public void setInfluenza(String influenza) {
        realmSet$influenza(influenza);
    }

    public void setInfluenzaA(String influenzaA) {
        realmSet$influenzaA(influenzaA);
    }

    public void setInfluenzaA_2009_H1N1(String influenzaA_2009_H1N1) {
        realmSet$influenzaA_2009_H1N1(influenzaA_2009_H1N1);
    }

    public void setInfluenzaA_H1(String influenzaA_H1) {
        realmSet$influenzaA_H1(influenzaA_H1);
    }

    public void setInfluenzaA_H3(String influenzaA_H3) {
        realmSet$influenzaA_H3(influenzaA_H3);
    }

    public void setInfluenzaB(String influenzaB) {
        realmSet$influenzaB(influenzaB);
    }

    public void setMycoplasmaPneumoniae(String mycoplasmaPneumoniae) {
        realmSet$mycoplasmaPneumoniae(mycoplasmaPneumoniae);
    }

    public void setOther(String other) {
        realmSet$other(other);
    }

    public void setParaInfluenza(String paraInfluenza) {
        realmSet$paraInfluenza(paraInfluenza);
    }

    public void setRhinovirus(String rhinovirus) {
        realmSet$rhinovirus(rhinovirus);
    }

    public void setRsv(String rsv) {
        realmSet$rsv(rsv);
    }

    /**
     * Writes one flag by checkbox id, storing "Yes" for true and "No" for false. For example,
     * setValue("chk_influenza_b", true) sets influenzaB to "Yes", and a later call with false sets
     * it back to "No". Other flags are untouched.
     */
    public void setValue(String attr_id, boolean isChecked) {
        // Starts at "No", so only isChecked == true yields "Yes".
        String status = "No";
        if (isChecked)
            status = "Yes";
        // The cases mirror getValue one for one, so setValue(id, b) followed by getValue(id)
        // returns b for every listed id.
        switch (attr_id) {
        // Unknown ids change nothing and raise no error, so a misspelled id is silently dropped.
        default:
            break;

        case "chk_adenovirus":
            setAdenovirus(status);
            break;

        case "chk_chlamydia_pneumoniae":
            setChlamydiaPneumoniae(status);
            break;

        case "chk_coronavirus":
            setCoronavirus(status);
            break;

        case "chk_crohns":
            setCrohnsFlare(status);
            break;

        case "chk_dont_know":
            setDontKnow(status);
            break;

        case "chk_enterovirus":
            setEnterovirus(status);
            break;

        // This spelling matches the getValue case; changing one without the other breaks the round
        // trip.
        case "chk_human_metapneumonvirus":
            setHumanMetapneumovirus(status);
            break;

        case "chk_influenza":
            setInfluenza(status);
            break;

        case "chk_influenza_a":
            setInfluenzaA(status);
            break;

        case "chk_influenza_2009_h1n1":
            setInfluenzaA_2009_H1N1(status);
            break;

        case "chk_influenza_a_h1":
            setInfluenzaA_H1(status);
            break;

        case "chk_influenza_a_h3":
            setInfluenzaA_H3(status);
            break;

        case "chk_influenza_b":
            setInfluenzaB(status);
            break;

        case "chk_mycoplasma_pneaumoniae":
            setMycoplasmaPneumoniae(status);
            break;

        case "chk_other":
            setOther(status);
            break;

        case "chk_parainfleneze":
            setParaInfluenza(status);
            break;

        case "chk_rhinovirus":
            setRhinovirus(status);
            break;

        case "chk_rsv":
            setRsv(status);
            break;
        }
    }

    @Override
    public String toString() {
        // Reads flags into locals in print order. crohns_flare and other are not read, so the
        // summary leaves them out.
        String diagnosisDate = realmGet$diagnosisDate();
        String influenza = realmGet$influenza();
        String influenzaA = realmGet$influenzaA();
        String influenzaA_H1 = realmGet$influenzaA_H1();
        String influenzaA_H3 = realmGet$influenzaA_H3();
        String influenzaA_2009_H1N1 = realmGet$influenzaA_2009_H1N1();
        String influenzaB = realmGet$influenzaB();
        String coronavirus = realmGet$coronavirus();
        String dontKnow = realmGet$dontKnow();
        String rsv = realmGet$rsv();
        String rhinovirus = realmGet$rhinovirus();
        String enterovirus = realmGet$enterovirus();
        String adenovirus = realmGet$adenovirus();
        String chlamydiaPneumoniae = realmGet$chlamydiaPneumoniae();
        String mycoplasmaPneumoniae = realmGet$mycoplasmaPneumoniae();
        String paraInfluenza = realmGet$paraInfluenza();
        String humanMetapneumovirus = realmGet$humanMetapneumovirus();
        // Joins label and value pairs mostly with ", ", but influenzaA and influenzaA_H1 are
        // followed by a single space. With defaults it starts "diagnosisDate , influenza No,
        // influenzaA No influenzaA_H1 No influenzaA_H3 No, influenzaA_2009_H1N1 No, ...". A null
        // field prints as "null" rather than throwing.
        return (new StringBuilder()).append("").append("diagnosisDate ").append(diagnosisDate).append(", ").append("influenza ").append(influenza).append(", ").append("influenzaA ").append(influenzaA).append(" ").append("influenzaA_H1 ").append(influenzaA_H1).append(" ").append("influenzaA_H3 ").append(influenzaA_H3).append(", ").append("influenzaA_2009_H1N1 ").append(influenzaA_2009_H1N1).append(", ").append("influenzaB ").append(influenzaB).append(", ").append("coronavirus ").append(coronavirus).append(", ").append("dontKnow ").append(dontKnow).append(", ").append("rsv ").append(rsv).append(", ").append("rhinovirus ").append(rhinovirus).append(", ").append("enterovirus ").append(enterovirus).append(", ").append("adenovirus ").append(adenovirus).append(", ").append("chlamydiaPneumoniae ").append(chlamydiaPneumoniae).append(", ").append("mycoplasmaPneumoniae ").append(mycoplasmaPneumoniae).append(", ").append("paraInfluenza ").append(paraInfluenza).append(", ").append("humanMetapneumovirus ").append(humanMetapneumovirus).toString();
    }
}
