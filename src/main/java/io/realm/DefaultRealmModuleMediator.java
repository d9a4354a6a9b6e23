/*
 * Connects the eighteen model classes listed in MODEL_CLASSES to their stored tables. b() fills
 * column-info objects from property names; a() turns objects into managed copies inside a target
 * realm, k() writes them straight into table rows and returns row keys, c() builds detached copies
 * of managed objects, and m() constructs the class-specific instance for a given row, while i()
 * and d() convert between classes and table names. Most methods pick a branch by testing the class
 * against each model in turn and throw the value built by y_2.f for a class outside the set; a(),
 * c() and k() handle some classes inline and forward others to static methods of other classes.
 * a(), c() and k() take a caller-owned HashMap that records what one pass has already handled, but
 * each stores a different kind of value in it (managed objects, w_2 entries, Long row keys) and
 * casts what it reads back accordingly.
 */
package io.realm;

import edu.stanford.scgpm.phd.model.SensomicsBlood;
import edu.stanford.scgpm.phd.model.SensomicsHeart;
import edu.stanford.scgpm.phd.model.SensomicsOxygen;
import edu.stanford.scgpm.phd.model.SensomicsRespiration;
import edu.stanford.scgpm.phd.model.SensomicsSleep;
import edu.stanford.scgpm.phd.model.SensomicsSteps;
import edu.stanford.scgpm.phd.model.SensomicsTemperature;
import edu.stanford.scgpm.phd.model.realm.CollectSampleData;
import edu.stanford.scgpm.phd.model.realm.MedicationData;
import edu.stanford.scgpm.phd.model.realm.SurveyActivities;
import edu.stanford.scgpm.phd.model.realm.SurveyAutismSymptoms;
import edu.stanford.scgpm.phd.model.realm.SurveyCovidTest;
import edu.stanford.scgpm.phd.model.realm.SurveyData;
import edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication;
import edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis;
import edu.stanford.scgpm.phd.model.realm.SurveyStressed;
import edu.stanford.scgpm.phd.model.realm.SurveySymptoms;
import edu.stanford.scgpm.phd.model.realm.SurveyVaccination;

import io.realm.annotations.RealmModule;
import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Mediator to handle all classes part of the default realm module.
 **/
@RealmModule
class DefaultRealmModuleMediator extends io.realm.internal.y_2 {

    /**
     * The eighteen model classes this module accepts, built once in the static block below; g()
     * returns this very object. The dispatch chains in a(), b(), c(), k(), m(), i(), d(), l() and
     * o() and the map in e() test the same eighteen classes, so a model added to one of them has
     * to be added to all of them for the methods to agree.
     */
    public static final Set MODEL_CLASSES;
    static {
        // Capacity 18 means the eighteen additions never trigger a resize: HashSet hands 18 to its
        // backing HashMap, which rounds the table up to 32 buckets with a resize threshold of 24
        // at the default 0.75 load factor.
        Set set = new HashSet(18);
        // The order of these additions has no effect on callers, since HashSet iteration order
        // does not follow insertion order; code that walks the set returned by g() should not
        // assume the order written here.
        set.add(edu.stanford.scgpm.phd.model.realm.SurveyVaccination.class);
        set.add(edu.stanford.scgpm.phd.model.realm.SurveySymptoms.class);
        set.add(edu.stanford.scgpm.phd.model.realm.SurveyStressed.class);
        set.add(edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis.class);
        set.add(edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication.class);
        set.add(edu.stanford.scgpm.phd.model.realm.SurveyData.class);
        set.add(edu.stanford.scgpm.phd.model.realm.SurveyCovidTest.class);
        set.add(edu.stanford.scgpm.phd.model.realm.SurveyAutismSymptoms.class);
        set.add(edu.stanford.scgpm.phd.model.realm.SurveyActivities.class);
        set.add(edu.stanford.scgpm.phd.model.realm.MedicationData.class);
        set.add(edu.stanford.scgpm.phd.model.realm.CollectSampleData.class);
        set.add(edu.stanford.scgpm.phd.model.SensomicsTemperature.class);
        set.add(edu.stanford.scgpm.phd.model.SensomicsSteps.class);
        set.add(edu.stanford.scgpm.phd.model.SensomicsSleep.class);
        set.add(edu.stanford.scgpm.phd.model.SensomicsRespiration.class);
        set.add(edu.stanford.scgpm.phd.model.SensomicsOxygen.class);
        set.add(edu.stanford.scgpm.phd.model.SensomicsHeart.class);
        set.add(edu.stanford.scgpm.phd.model.SensomicsBlood.class);
        // Wrapping the set with Collections.unmodifiableSet lets g() return the shared object
        // itself: an add, remove or clear through it throws UnsupportedOperationException instead
        // of changing which classes the module accepts.
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    /**
     * Holds no per-instance state; every method works only from static data and its arguments, so
     * separate instances behave identically.
     */
    public DefaultRealmModuleMediator() {}

    /**
     * Returns a counterpart of obj inside realm: a non-frozen x_2 instance already tied to realm
     * (equal c.c) comes back unchanged, an object already handled in this pass comes back from
     * cache, and anything else is written as a new row, or, for the keyed classes with update set,
     * finishes on the row with the same key, and is wrapped in the class-specific instance. cache
     * maps each source object to the object returned for it, so repeated references within one
     * pass resolve to one result. flags goes unchanged to every OsObjectBuilder and to the
     * forwarded copy methods.
     */
    @Override
    public final L_2 a(v_2 realm, L_2 obj, boolean update, HashMap cache, Set flags) {
        // Instances of x_2 are matched by their superclass and all other objects by their own
        // class, so both kinds reach the same branch; the match is exact, so a further subclass of
        // a model that is not an x_2 instance matches nothing and reaches the final throw.
        Class<?> clazz = (obj instanceof io.realm.internal.x_2) ? obj.getClass().getSuperclass() : obj.getClass();

        // SurveyVaccination has no key lookup in this branch, so update is never read: every call
        // whose source is neither already in realm nor in cache adds a new row, even when a row
        // with equal values exists.
        if (clazz.equals(SurveyVaccination.class)) {
            // columnInfo is looked up by class and read below through fields e to E, which b()
            // fills from the 27 SurveyVaccination property names in the same order the builder
            // calls use them.
            B0_2 columnInfo = (B0_2) realm.k.a(SurveyVaccination.class);
            SurveyVaccination vaccination = (SurveyVaccination) obj;
            OsObjectSchemaInfo expectedSchemaInfo = C0_2.c;
            // Only a non-frozen instance of x_2 can take the early return; a frozen one, even one
            // taken from this same realm, is copied like an unmanaged object and ends up as a new
            // row.
            if (vaccination instanceof io.realm.internal.x_2 && !N_2.isFrozen(vaccination)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) vaccination;
                // An x_2 instance whose proxy.a().f is null skips both checks below and is copied
                // as if it were unmanaged.
                if ((d_2) proxy.a().f != null) {
                    d_2 otherRealm = (d_2) proxy.a().f;
                    // When field b of the source's realm and of the target differ under !=, the
                    // copy is refused with IllegalArgumentException before any row is written; the
                    // message states the rule in terms of threads.
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    // Equal c.c values mean obj already belongs to the target, so it is returned
                    // as is rather than duplicated; with different c.c values but the same b, the
                    // object falls through and is copied into realm as a new row.
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (L_2) clazz.cast(vaccination);
                    }
                }
            }
            // The object context comes from a ThreadLocal, so each thread works with its own
            // context object and the calls below never touch another thread's.
            ThreadLocal objectContextHolder = d_2.j_2;
            c_2 objectContext = (c_2) objectContextHolder.get();
            // A hit means this source object was already copied earlier in the same pass, for
            // example when the caller copies the same unmanaged object twice with one cache, so
            // the earlier copy is returned and no second row is inserted.
            io.realm.internal.x_2 cachedRealmObject = (io.realm.internal.x_2) cache.get(vaccination);
            if (cachedRealmObject != null) {
                vaccination = (SurveyVaccination) cachedRealmObject;
            } else {
                io.realm.internal.x_2 cachedObject = (io.realm.internal.x_2) cache.get(vaccination);
                if (cachedObject != null) {
                    vaccination = (SurveyVaccination) cachedObject;
                } else {
                    // schema is read once from realm and serves both the table lookup here and the
                    // column-info lookup for the new instance below.
                    l_2 schema = realm.k;
                    Table table = schema.c(SurveyVaccination.class);
                    // flags is handed to the builder unchanged; what each flag does to the write
                    // is decided inside OsObjectBuilder, not in this class.
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // Each getter value goes with the columnInfo field that b() filled for the
                    // same property name: vaccinationDate with e, covidDose1Date with f, and so on
                    // up to covidDose7Date with E, 27 values in all.
                    builder.H(columnInfo.e, vaccination.realmGet$vaccinationDate());
                    builder.H(columnInfo.f, vaccination.realmGet$covidDose1Date());
                    builder.H(columnInfo.g, vaccination.realmGet$covidDose2Date());
                    builder.H(columnInfo.h, vaccination.realmGet$fluDate());
                    builder.H(columnInfo.i, vaccination.realmGet$otherDate());
                    builder.H(columnInfo.j, vaccination.realmGet$covid());
                    builder.H(columnInfo.k, vaccination.realmGet$dose1());
                    builder.H(columnInfo.l, vaccination.realmGet$dose2());
                    builder.H(columnInfo.m, vaccination.realmGet$dose3());
                    builder.H(columnInfo.n, vaccination.realmGet$flu());
                    builder.H(columnInfo.o, vaccination.realmGet$other());
                    builder.H(columnInfo.p, vaccination.realmGet$providerDose1());
                    builder.H(columnInfo.q, vaccination.realmGet$providerDose2());
                    builder.H(columnInfo.r, vaccination.realmGet$providerDose3());
                    // Column s belongs to covidDose3Date even though it follows the three provider
                    // columns: the letters track b()'s registration order, not any grouping of
                    // doses, so the later doses continue with t, u, v and onward.
                    builder.H(columnInfo.s, vaccination.realmGet$covidDose3Date());
                    builder.H(columnInfo.t, vaccination.realmGet$dose4());
                    builder.H(columnInfo.u, vaccination.realmGet$providerDose4());
                    builder.H(columnInfo.v, vaccination.realmGet$covidDose4Date());
                    builder.H(columnInfo.w, vaccination.realmGet$dose5());
                    builder.H(columnInfo.x, vaccination.realmGet$providerDose5());
                    builder.H(columnInfo.y, vaccination.realmGet$covidDose5Date());
                    builder.H(columnInfo.z, vaccination.realmGet$dose6());
                    builder.H(columnInfo.A, vaccination.realmGet$providerDose6());
                    builder.H(columnInfo.B, vaccination.realmGet$covidDose6Date());
                    builder.H(columnInfo.C, vaccination.realmGet$dose7());
                    builder.H(columnInfo.D, vaccination.realmGet$providerDose7());
                    builder.H(columnInfo.E, vaccination.realmGet$covidDose7Date());
                    // builder.J() is the step that yields the UncheckedRow; nothing earlier gives
                    // the row, so the context call and the constructor below have to come after
                    // it.
                    UncheckedRow row = builder.J();
                    // Fetched again from the same ThreadLocal on the same thread, so it is the
                    // same object as objectContext unless the holder was set in between.
                    c_2 context = (c_2) objectContextHolder.get();
                    io.realm.internal.c_2 rowColumnInfo = schema.a(SurveyVaccination.class);
                    List excludeFields = Collections.EMPTY_LIST;
                    // The context receives realm, the new row and this class's column info with
                    // false, and context.a() runs right after the constructor, the same bracket
                    // m() uses; the C0_2 constructor sits between these two calls.
                    context.b(realm, row, rowColumnInfo, false);
                    // C0_2 is the type handed back for SurveyVaccination rows; m() constructs the
                    // same type for this class.
                    SurveyVaccination managedCopy = new C0_2();
                    context.a();
                    // Recording the copy under the source object lets a later call in this pass
                    // with the same cache return it from the lookup above instead of inserting
                    // again.
                    cache.put(vaccination, managedCopy);
                    vaccination = managedCopy;
                }
            }
            // clazz.cast succeeds because clazz is SurveyVaccination here and vaccination now
            // holds either the input, the cached copy or the new C0_2, each of them a
            // SurveyVaccination.
            return (L_2) clazz.cast(vaccination);
        }
        // SurveySymptoms is keyed by symptomDate, held in columnInfo.e. With update set, a row
        // already holding the same symptomDate is looked up and the call finishes on that row;
        // with update clear, or when no row matches, a new row is inserted. j() reports true for
        // this class.
        if (clazz.equals(SurveySymptoms.class)) {
            z0 columnInfo = (z0) realm.k.a(SurveySymptoms.class);
            SurveySymptoms symptoms = (SurveySymptoms) obj;
            OsObjectSchemaInfo expectedSchemaInfo = A0_2.c;
            if (symptoms instanceof io.realm.internal.x_2 && !N_2.isFrozen(symptoms)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) symptoms;
                if ((d_2) proxy.a().f != null) {
                    d_2 otherRealm = (d_2) proxy.a().f;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (L_2) clazz.cast(symptoms);
                    }
                }
            }
            ThreadLocal objectContextHolder = d_2.j_2;
            c_2 objectContext = (c_2) objectContextHolder.get();
            // The cache is consulted before any key search, so a source already handled in this
            // pass returns its earlier result and its update request has no effect on this call.
            io.realm.internal.x_2 cachedRealmObject = (io.realm.internal.x_2) cache.get(symptoms);
            if (cachedRealmObject != null) {
                symptoms = (SurveySymptoms) cachedRealmObject;
            } else {
                l_2 schema = realm.k;
                SurveySymptoms existingObject;
                // update arrives from the caller but is switched off below when no row matches,
                // which sends the call to the insert path even though an update was requested.
                if (update) {
                    // Look up an existing row with the same primary key
                    Table table = schema.c(SurveySymptoms.class);
                    // pkColumnKey is columnInfo.e because b() registers symptomDate first; the
                    // value searched for is read from that same property.
                    long pkColumnKey = columnInfo.e;
                    String primaryKey = symptoms.realmGet$symptomDate();
                    long foundKey;
                    // A null symptomDate is searched with nativeFindFirstNull, since
                    // nativeFindFirstString is given a String to compare; with update set, a null
                    // key therefore matches the first row whose symptomDate is null.
                    if (primaryKey == null) {
                        foundKey = Table.nativeFindFirstNull(table.a, pkColumnKey);
                    } else {
                        foundKey = Table.nativeFindFirstString(table.a, pkColumnKey, primaryKey);
                    }
                    // Both searches yield -1 when no row matches, and otherwise a key that table.l
                    // turns into the UncheckedRow for that row; for example a found key of 5 is
                    // used as is, with no further search.
                    if (foundKey != -1L) {
                        try {
                            UncheckedRow row = table.l(foundKey);
                            List excludeFields = Collections.EMPTY_LIST;
                            // The instance for the found row is constructed between
                            // objectContext.b and objectContext.a, and the try/finally makes
                            // objectContext.a run even when table.l or the A0_2 constructor
                            // throws.
                            objectContext.b(realm, row, columnInfo, false);
                            existingObject = new A0_2();
                            // Cached before any value is written, so a repeat of this source
                            // object later in the pass gets this same found-row instance.
                            cache.put(symptoms, existingObject);
                        } finally {
                            objectContext.a();
                        }
                    } else {
                        // Clearing update sends a miss to the plain insert path below; for example
                        // update=true with a symptomDate that no row holds ends in a brand-new
                        // row, not an error.
                        update = false;
                        existingObject = null;
                    }
                } else {
                    existingObject = null;
                }
                // Update path: all 31 values are rebuilt, symptomDate included, and the build ends
                // with builder.K() rather than J(); the value returned is existingObject made
                // above, not anything produced by the builder.
                if (update) {
                    Table table = schema.c(SurveySymptoms.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // symptomDate is written to column e with the very value it was found by, so
                    // the key column keeps its value on this path; the other 30 values come from
                    // the source object.
                    builder.H(columnInfo.e, symptoms.realmGet$symptomDate());
                    builder.H(columnInfo.f, symptoms.realmGet$howYouFeel());
                    builder.H(columnInfo.g, symptoms.realmGet$achePain());
                    builder.H(columnInfo.h, symptoms.realmGet$achePainRating());
                    builder.H(columnInfo.i, symptoms.realmGet$cough());
                    builder.H(columnInfo.j, symptoms.realmGet$coughRating());
                    builder.H(columnInfo.k, symptoms.realmGet$diarrhea());
                    builder.H(columnInfo.l, symptoms.realmGet$diarrheaRating());
                    builder.H(columnInfo.m, symptoms.realmGet$fatigue());
                    builder.H(columnInfo.n, symptoms.realmGet$fatigueRating());
                    builder.H(columnInfo.o, symptoms.realmGet$fever());
                    builder.H(columnInfo.p, symptoms.realmGet$feverRating());
                    builder.H(columnInfo.q, symptoms.realmGet$temperatureValue());
                    builder.H(columnInfo.r, symptoms.realmGet$headache());
                    builder.H(columnInfo.s, symptoms.realmGet$headacheRating());
                    builder.H(columnInfo.t, symptoms.realmGet$runnyNose());
                    builder.H(columnInfo.u, symptoms.realmGet$runnyNoseRating());
                    builder.H(columnInfo.v, symptoms.realmGet$shortBreath());
                    builder.H(columnInfo.w, symptoms.realmGet$shortBreathRating());
                    builder.H(columnInfo.x, symptoms.realmGet$soreThroat());
                    builder.H(columnInfo.y, symptoms.realmGet$soreThroatRating());
                    builder.H(columnInfo.z, symptoms.realmGet$lossSmell());
                    builder.H(columnInfo.A, symptoms.realmGet$lossSmellRating());
                    builder.H(columnInfo.B, symptoms.realmGet$lossTaste());
                    builder.H(columnInfo.C, symptoms.realmGet$lossTasteRating());
                    builder.H(columnInfo.D, symptoms.realmGet$other());
                    builder.H(columnInfo.E, symptoms.realmGet$othersList());
                    builder.H(columnInfo.F, symptoms.realmGet$medication());
                    builder.H(columnInfo.G, symptoms.realmGet$medicationList());
                    builder.H(columnInfo.H, symptoms.realmGet$menstrualCycle());
                    builder.H(columnInfo.I, symptoms.realmGet$none());
                    // builder.K() closes the update path where builder.J() closes the insert path;
                    // its result is not used, because the returned object is the one already
                    // constructed for the found row.
                    builder.K();
                    // existingObject was cached under the source above, so the result here and any
                    // later cache hit for this source are the same object.
                    symptoms = existingObject;
                } else {
                    io.realm.internal.x_2 cachedObject = (io.realm.internal.x_2) cache.get(symptoms);
                    if (cachedObject != null) {
                        symptoms = (SurveySymptoms) cachedObject;
                    } else {
                        // Insert path for SurveySymptoms: the same 31 values as the update branch,
                        // but ending in builder.J() to obtain the row, which is then wrapped in
                        // A0_2.
                        Table table = schema.c(SurveySymptoms.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.H(columnInfo.e, symptoms.realmGet$symptomDate());
                        builder.H(columnInfo.f, symptoms.realmGet$howYouFeel());
                        builder.H(columnInfo.g, symptoms.realmGet$achePain());
                        builder.H(columnInfo.h, symptoms.realmGet$achePainRating());
                        builder.H(columnInfo.i, symptoms.realmGet$cough());
                        builder.H(columnInfo.j, symptoms.realmGet$coughRating());
                        builder.H(columnInfo.k, symptoms.realmGet$diarrhea());
                        builder.H(columnInfo.l, symptoms.realmGet$diarrheaRating());
                        builder.H(columnInfo.m, symptoms.realmGet$fatigue());
                        builder.H(columnInfo.n, symptoms.realmGet$fatigueRating());
                        builder.H(columnInfo.o, symptoms.realmGet$fever());
                        builder.H(columnInfo.p, symptoms.realmGet$feverRating());
                        builder.H(columnInfo.q, symptoms.realmGet$temperatureValue());
                        builder.H(columnInfo.r, symptoms.realmGet$headache());
                        builder.H(columnInfo.s, symptoms.realmGet$headacheRating());
                        builder.H(columnInfo.t, symptoms.realmGet$runnyNose());
                        builder.H(columnInfo.u, symptoms.realmGet$runnyNoseRating());
                        builder.H(columnInfo.v, symptoms.realmGet$shortBreath());
                        builder.H(columnInfo.w, symptoms.realmGet$shortBreathRating());
                        builder.H(columnInfo.x, symptoms.realmGet$soreThroat());
                        builder.H(columnInfo.y, symptoms.realmGet$soreThroatRating());
                        builder.H(columnInfo.z, symptoms.realmGet$lossSmell());
                        builder.H(columnInfo.A, symptoms.realmGet$lossSmellRating());
                        builder.H(columnInfo.B, symptoms.realmGet$lossTaste());
                        builder.H(columnInfo.C, symptoms.realmGet$lossTasteRating());
                        builder.H(columnInfo.D, symptoms.realmGet$other());
                        builder.H(columnInfo.E, symptoms.realmGet$othersList());
                        builder.H(columnInfo.F, symptoms.realmGet$medication());
                        builder.H(columnInfo.G, symptoms.realmGet$medicationList());
                        builder.H(columnInfo.H, symptoms.realmGet$menstrualCycle());
                        builder.H(columnInfo.I, symptoms.realmGet$none());
                        UncheckedRow row = builder.J();
                        c_2 context = (c_2) objectContextHolder.get();
                        io.realm.internal.c_2 rowColumnInfo = schema.a(SurveySymptoms.class);
                        List excludeFields = Collections.EMPTY_LIST;
                        // Same context bracket as the SurveyVaccination insert: the A0_2
                        // constructor runs after context.b and before context.a.
                        context.b(realm, row, rowColumnInfo, false);
                        SurveySymptoms managedCopy = new A0_2();
                        context.a();
                        // The source object is mapped to the new A0_2, so a later call with the
                        // same source and cache, with or without update, returns this instance
                        // from the first lookup.
                        cache.put(symptoms, managedCopy);
                        symptoms = managedCopy;
                    }
                }
            }
            return (L_2) clazz.cast(symptoms);
        }
        // SurveyStressed has three properties and no key lookup, so update is not read and each
        // uncached call inserts a row.
        if (clazz.equals(SurveyStressed.class)) {
            x0_2 columnInfo = (x0_2) realm.k.a(SurveyStressed.class);
            SurveyStressed stressed = (SurveyStressed) obj;
            OsObjectSchemaInfo expectedSchemaInfo = y0_2.c;
            if (stressed instanceof io.realm.internal.x_2 && !N_2.isFrozen(stressed)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) stressed;
                if ((d_2) proxy.a().f != null) {
                    d_2 otherRealm = (d_2) proxy.a().f;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (L_2) clazz.cast(stressed);
                    }
                }
            }
            ThreadLocal objectContextHolder = d_2.j_2;
            c_2 objectContext = (c_2) objectContextHolder.get();
            // cache is checked before any builder is created, so a repeated SurveyStressed source
            // in one pass costs one map lookup and no write.
            io.realm.internal.x_2 cachedRealmObject = (io.realm.internal.x_2) cache.get(stressed);
            if (cachedRealmObject != null) {
                stressed = (SurveyStressed) cachedRealmObject;
            } else {
                io.realm.internal.x_2 cachedObject = (io.realm.internal.x_2) cache.get(stressed);
                if (cachedObject != null) {
                    stressed = (SurveyStressed) cachedObject;
                } else {
                    l_2 schema = realm.k;
                    Table table = schema.c(SurveyStressed.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // The two String properties use builder.H and the Number property stress uses
                    // builder.G, matching the types k() reads them with.
                    builder.H(columnInfo.e, stressed.realmGet$surveyDate());
                    builder.H(columnInfo.f, stressed.realmGet$surveyName());
                    builder.G(columnInfo.g, stressed.realmGet$stress());
                    UncheckedRow row = builder.J();
                    c_2 context = (c_2) objectContextHolder.get();
                    io.realm.internal.c_2 rowColumnInfo = schema.a(SurveyStressed.class);
                    List excludeFields = Collections.EMPTY_LIST;
                    context.b(realm, row, rowColumnInfo, false);
                    // y0_2 is the type constructed for SurveyStressed rows, here and in m(); the
                    // context bracket around it is the same as in the other insert paths.
                    SurveyStressed managedCopy = new y0_2();
                    context.a();
                    cache.put(stressed, managedCopy);
                    stressed = managedCopy;
                }
            }
            return (L_2) clazz.cast(stressed);
        }
        // SurveyIllnessDiagnosis writes 19 properties, each read as a String in k(), all through
        // builder.H; update is not read, so two copies of equal data give two separate rows.
        if (clazz.equals(SurveyIllnessDiagnosis.class)) {
            v0 columnInfo = (v0) realm.k.a(SurveyIllnessDiagnosis.class);
            SurveyIllnessDiagnosis diagnosis = (SurveyIllnessDiagnosis) obj;
            OsObjectSchemaInfo expectedSchemaInfo = w0_2.c;
            if (diagnosis instanceof io.realm.internal.x_2 && !N_2.isFrozen(diagnosis)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) diagnosis;
                if ((d_2) proxy.a().f != null) {
                    d_2 otherRealm = (d_2) proxy.a().f;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (L_2) clazz.cast(diagnosis);
                    }
                }
            }
            ThreadLocal objectContextHolder = d_2.j_2;
            c_2 objectContext = (c_2) objectContextHolder.get();
            io.realm.internal.x_2 cachedRealmObject = (io.realm.internal.x_2) cache.get(diagnosis);
            if (cachedRealmObject != null) {
                diagnosis = (SurveyIllnessDiagnosis) cachedRealmObject;
            } else {
                io.realm.internal.x_2 cachedObject = (io.realm.internal.x_2) cache.get(diagnosis);
                if (cachedObject != null) {
                    diagnosis = (SurveyIllnessDiagnosis) cachedObject;
                } else {
                    l_2 schema = realm.k;
                    Table table = schema.c(SurveyIllnessDiagnosis.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // Column e is diagnosisDate and the rest follow b()'s order through w for
                    // other; influenzaA_2009_H1N1 keeps its underscores because the getter and the
                    // registered property name both do.
                    builder.H(columnInfo.e, diagnosis.realmGet$diagnosisDate());
                    builder.H(columnInfo.f, diagnosis.realmGet$influenza());
                    builder.H(columnInfo.g, diagnosis.realmGet$influenzaA());
                    builder.H(columnInfo.h, diagnosis.realmGet$influenzaA_H1());
                    builder.H(columnInfo.i, diagnosis.realmGet$influenzaA_H3());
                    builder.H(columnInfo.j, diagnosis.realmGet$influenzaA_2009_H1N1());
                    builder.H(columnInfo.k, diagnosis.realmGet$influenzaB());
                    builder.H(columnInfo.l, diagnosis.realmGet$coronavirus());
                    builder.H(columnInfo.m, diagnosis.realmGet$dontKnow());
                    builder.H(columnInfo.n, diagnosis.realmGet$rsv());
                    builder.H(columnInfo.o, diagnosis.realmGet$rhinovirus());
                    builder.H(columnInfo.p, diagnosis.realmGet$enterovirus());
                    builder.H(columnInfo.q, diagnosis.realmGet$adenovirus());
                    builder.H(columnInfo.r, diagnosis.realmGet$chlamydiaPneumoniae());
                    builder.H(columnInfo.s, diagnosis.realmGet$mycoplasmaPneumoniae());
                    builder.H(columnInfo.t, diagnosis.realmGet$paraInfluenza());
                    builder.H(columnInfo.u, diagnosis.realmGet$humanMetapneumovirus());
                    builder.H(columnInfo.v, diagnosis.realmGet$crohns_flare());
                    builder.H(columnInfo.w, diagnosis.realmGet$other());
                    UncheckedRow row = builder.J();
                    c_2 context = (c_2) objectContextHolder.get();
                    io.realm.internal.c_2 rowColumnInfo = schema.a(SurveyIllnessDiagnosis.class);
                    List excludeFields = Collections.EMPTY_LIST;
                    context.b(realm, row, rowColumnInfo, false);
                    // w0_2 is constructed for SurveyIllnessDiagnosis rows, the same type m()
                    // constructs for this class.
                    SurveyIllnessDiagnosis managedCopy = new w0_2();
                    context.a();
                    cache.put(diagnosis, managedCopy);
                    diagnosis = managedCopy;
                }
            }
            return (L_2) clazz.cast(diagnosis);
        }
        // SurveyExposomeMedication owns two lists of MedicationData, newMedData and
        // stoppedMedData; its scalar properties go through the builder and the lists are filled
        // afterwards through the new instance.
        if (clazz.equals(SurveyExposomeMedication.class)) {
            t0_2 columnInfo = (t0_2) realm.k.a(SurveyExposomeMedication.class);
            SurveyExposomeMedication medication = (SurveyExposomeMedication) obj;
            OsObjectSchemaInfo expectedSchemaInfo = u0_2.e;
            if (medication instanceof io.realm.internal.x_2 && !N_2.isFrozen(medication)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) medication;
                if ((d_2) proxy.a().f != null) {
                    d_2 otherRealm = (d_2) proxy.a().f;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (L_2) clazz.cast(medication);
                    }
                }
            }
            ThreadLocal objectContextHolder = d_2.j_2;
            c_2 objectContext = (c_2) objectContextHolder.get();
            // As in the other branches, a source already in cache returns its earlier copy, and
            // then neither the builder nor the list loops run again for it.
            io.realm.internal.x_2 cachedRealmObject = (io.realm.internal.x_2) cache.get(medication);
            if (cachedRealmObject != null) {
                medication = (SurveyExposomeMedication) cachedRealmObject;
            } else {
                io.realm.internal.x_2 cachedObject = (io.realm.internal.x_2) cache.get(medication);
                if (cachedObject != null) {
                    medication = (SurveyExposomeMedication) cachedObject;
                } else {
                    l_2 schema = realm.k;
                    Table table = schema.c(SurveyExposomeMedication.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // Only columns e, f, g, h and k are written here; i and j are the two list
                    // properties registered in b() and are filled below through managedCopy rather
                    // than through the builder.
                    builder.H(columnInfo.e, medication.realmGet$surveyDate());
                    builder.H(columnInfo.f, medication.realmGet$nothingChanged());
                    builder.H(columnInfo.g, medication.realmGet$takingNewMed());
                    builder.H(columnInfo.h, medication.realmGet$stoppedTakingMed());
                    builder.H(columnInfo.k, medication.realmGet$surveyName());
                    // builder.J() gives the row holding the five scalar values; the list columns
                    // are only filled once the u0_2 wrapping that row exists, through
                    // realmGet$newMedData and realmGet$stoppedMedData on it.
                    UncheckedRow row = builder.J();
                    c_2 context = (c_2) objectContextHolder.get();
                    io.realm.internal.c_2 rowColumnInfo = schema.a(SurveyExposomeMedication.class);
                    List excludeFields = Collections.EMPTY_LIST;
                    context.b(realm, row, rowColumnInfo, false);
                    // Declared as u0_2 rather than SurveyExposomeMedication; realmGet$newMedData
                    // and realmGet$stoppedMedData are then read from it to reach its lists.
                    u0_2 managedCopy = new u0_2();
                    context.a();
                    // Cached before the lists are walked, so any lookup of medication in this
                    // cache during the loops below already finds managedCopy.
                    cache.put(medication, managedCopy);
                    // A null source list leaves the managed list untouched, while a non-null one,
                    // even an empty one, first clears it; an empty source list therefore yields an
                    // empty managed list.
                    K_2 newMedData = medication.realmGet$newMedData();
                    if (newMedData != null) {
                        K_2 managedNewMedData = managedCopy.realmGet$newMedData();
                        // clear() runs before the loop, which then adds the source's elements one
                        // by one in index order from 0 to size() - 1.
                        managedNewMedData.clear();
                        for (int i = 0; i < newMedData.size(); i++) {
                            MedicationData item = (MedicationData) newMedData.get(i);
                            // When cache already holds an entry for the item, that entry is added
                            // and j0_2.c is not called; only items without an entry are passed to
                            // j0_2.c.
                            MedicationData cachedItem = (MedicationData) cache.get(item);
                            if (cachedItem != null) {
                                managedNewMedData.add(cachedItem);
                            } else {
                                // Each uncached item is copied with the MedicationData column info
                                // and the same cache and flags, so the item copies share this
                                // pass's cache; the update flag is not forwarded.
                                managedNewMedData.add(j0_2.c(realm, (i0_2) schema.a(MedicationData.class), item, cache, flags));
                            }
                        }
                    }
                    // The stopped list follows the same rules as newMedData: a null source keeps
                    // the managed list as it is, and a non-null one is cleared and refilled in
                    // order.
                    K_2 stoppedMedData = medication.realmGet$stoppedMedData();
                    if (stoppedMedData != null) {
                        K_2 managedStoppedMedData = managedCopy.realmGet$stoppedMedData();
                        managedStoppedMedData.clear();
                        for (int i = 0; i < stoppedMedData.size(); i++) {
                            MedicationData item = (MedicationData) stoppedMedData.get(i);
                            // An item whose entry is already in cache, however it got there, is
                            // added from cache and not passed to j0_2.c again, so an item listed
                            // in both lists can resolve to one managed object.
                            MedicationData cachedItem = (MedicationData) cache.get(item);
                            if (cachedItem != null) {
                                managedStoppedMedData.add(cachedItem);
                            } else {
                                managedStoppedMedData.add(j0_2.c(realm, (i0_2) schema.a(MedicationData.class), item, cache, flags));
                            }
                        }
                    }
                    medication = managedCopy;
                }
            }
            return (L_2) clazz.cast(medication);
        }
        // SurveyData has two list properties, answers and questions, beside three String
        // properties; update is not read.
        if (clazz.equals(SurveyData.class)) {
            r0_2 columnInfo = (r0_2) realm.k.a(SurveyData.class);
            SurveyData data = (SurveyData) obj;
            OsObjectSchemaInfo expectedSchemaInfo = s0.e;
            if (data instanceof io.realm.internal.x_2 && !N_2.isFrozen(data)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) data;
                if ((d_2) proxy.a().f != null) {
                    d_2 otherRealm = (d_2) proxy.a().f;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (L_2) clazz.cast(data);
                    }
                }
            }
            ThreadLocal objectContextHolder = d_2.j_2;
            c_2 objectContext = (c_2) objectContextHolder.get();
            // A cached SurveyData source returns its earlier copy, so its answers and questions
            // lists are not rebuilt.
            io.realm.internal.x_2 cachedRealmObject = (io.realm.internal.x_2) cache.get(data);
            if (cachedRealmObject != null) {
                data = (SurveyData) cachedRealmObject;
            } else {
                io.realm.internal.x_2 cachedObject = (io.realm.internal.x_2) cache.get(data);
                if (cachedObject != null) {
                    data = (SurveyData) cachedObject;
                } else {
                    l_2 schema = realm.k;
                    Table table = schema.c(SurveyData.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.H(columnInfo.e, data.realmGet$surveyDate());
                    builder.H(columnInfo.f, data.realmGet$surveyName());
                    // answers and questions are lists of Strings (k() iterates them as String) and
                    // go through builder.I, while the other three properties use builder.H.
                    builder.I(columnInfo.g, data.realmGet$answers());
                    builder.I(columnInfo.h, data.realmGet$questions());
                    // dateKey is column i, written last, matching its registration after questions
                    // in b().
                    builder.H(columnInfo.i, data.realmGet$dateKey());
                    UncheckedRow row = builder.J();
                    c_2 context = (c_2) objectContextHolder.get();
                    io.realm.internal.c_2 rowColumnInfo = schema.a(SurveyData.class);
                    List excludeFields = Collections.EMPTY_LIST;
                    context.b(realm, row, rowColumnInfo, false);
                    // s0 is the type constructed for SurveyData rows; e() and the schema-info
                    // reads use its static field e, not c.
                    SurveyData managedCopy = new s0();
                    context.a();
                    cache.put(data, managedCopy);
                    data = managedCopy;
                }
            }
            return (L_2) clazz.cast(data);
        }
        // SurveyCovidTest is keyed by covidTestDate, held in column z rather than the first column
        // e, because that property sits in the middle of b()'s registration order; the lookup and
        // the builder both refer to it by that letter.
        if (clazz.equals(SurveyCovidTest.class)) {
            o0_2 columnInfo = (o0_2) realm.k.a(SurveyCovidTest.class);
            SurveyCovidTest test = (SurveyCovidTest) obj;
            OsObjectSchemaInfo expectedSchemaInfo = p0_2.c;
            if (test instanceof io.realm.internal.x_2 && !N_2.isFrozen(test)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) test;
                if ((d_2) proxy.a().f != null) {
                    d_2 otherRealm = (d_2) proxy.a().f;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (L_2) clazz.cast(test);
                    }
                }
            }
            ThreadLocal objectContextHolder = d_2.j_2;
            c_2 objectContext = (c_2) objectContextHolder.get();
            // The cache lookup precedes the covidTestDate search, so a source copied earlier in
            // this pass returns its first result even if update is set now.
            io.realm.internal.x_2 cachedRealmObject = (io.realm.internal.x_2) cache.get(test);
            if (cachedRealmObject != null) {
                test = (SurveyCovidTest) cachedRealmObject;
            } else {
                l_2 schema = realm.k;
                p0_2 existingObject;
                if (update) {
                    // Look up an existing row with the same primary key
                    Table table = schema.c(SurveyCovidTest.class);
                    // pkColumnKey has to be the field b() fills for covidTestDate, which is z, and
                    // the value searched below is read from that same property.
                    long pkColumnKey = columnInfo.z;
                    String primaryKey = test.realmGet$covidTestDate();
                    long foundKey;
                    if (primaryKey == null) {
                        foundKey = Table.nativeFindFirstNull(table.a, pkColumnKey);
                    } else {
                        foundKey = Table.nativeFindFirstString(table.a, pkColumnKey, primaryKey);
                    }
                    // A match reuses that row: it is wrapped in p0_2 and cached under the source
                    // before any value is written.
                    if (foundKey != -1L) {
                        try {
                            UncheckedRow row = table.l(foundKey);
                            List excludeFields = Collections.EMPTY_LIST;
                            // The found row is wrapped in p0_2 under the context bracket, and the
                            // finally clause runs objectContext.a even if table.l or the
                            // constructor throws.
                            objectContext.b(realm, row, columnInfo, false);
                            existingObject = new p0_2();
                            cache.put(test, existingObject);
                        } finally {
                            objectContext.a();
                        }
                    } else {
                        // A miss with update=true is handled exactly like update=false from here
                        // on: the values go into a new row.
                        update = false;
                        existingObject = null;
                    }
                } else {
                    existingObject = null;
                }
                // Update path: all 28 values go to a builder on the SurveyCovidTest table,
                // builder.K() closes it, and test becomes the p0_2 made for the found row.
                if (update) {
                    Table table = schema.c(SurveyCovidTest.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    // Fields written with builder.d (atHome through experiencedSymptoms, and
                    // asymptomatic through nasalTestAtHome) sit beside fields written with
                    // builder.H; the insert path below makes the same 28 calls with the same
                    // builder methods in the same order.
                    builder.H(columnInfo.e, test.realmGet$positive());
                    builder.H(columnInfo.f, test.realmGet$negative());
                    builder.H(columnInfo.g, test.realmGet$inconclusive());
                    builder.H(columnInfo.h, test.realmGet$positiveIGM());
                    builder.H(columnInfo.i, test.realmGet$positiveIGG());
                    builder.H(columnInfo.j, test.realmGet$positiveIGGIGM());
                    builder.H(columnInfo.k, test.realmGet$iggIgm());
                    builder.H(columnInfo.l, test.realmGet$recoveredDate());
                    builder.H(columnInfo.m, test.realmGet$onsetDate());
                    builder.d(columnInfo.n, test.realmGet$atHome());
                    builder.d(columnInfo.o, test.realmGet$atHospital());
                    builder.d(columnInfo.p, test.realmGet$noLongHaulerSymptom());
                    builder.d(columnInfo.q, test.realmGet$brainFog());
                    builder.d(columnInfo.r, test.realmGet$difficultyConsentrating());
                    builder.d(columnInfo.s, test.realmGet$memoryChallenges());
                    builder.d(columnInfo.t, test.realmGet$neuropathy());
                    builder.d(columnInfo.u, test.realmGet$calfCramps());
                    builder.d(columnInfo.v, test.realmGet$lethargy());
                    builder.d(columnInfo.w, test.realmGet$recovered());
                    builder.d(columnInfo.x, test.realmGet$experiencedSymptoms());
                    builder.H(columnInfo.y, test.realmGet$symptomType());
                    // The key column is written with the value the row was found by, so it keeps
                    // its value on this path.
                    builder.H(columnInfo.z, test.realmGet$covidTestDate());
                    builder.H(columnInfo.A, test.realmGet$testNasalResult());
                    builder.H(columnInfo.B, test.realmGet$testSalivaResult());
                    builder.H(columnInfo.C, test.realmGet$testAntibodyResult());
                    builder.d(columnInfo.D, test.realmGet$asymptomatic());
                    builder.d(columnInfo.E, test.realmGet$salivaTestAtHome());
                    builder.d(columnInfo.F, test.realmGet$nasalTestAtHome());
                    builder.K();
                    test = existingObject;
                } else {
                    io.realm.internal.x_2 cachedObject = (io.realm.internal.x_2) cache.get(test);
                    if (cachedObject != null) {
                        test = (SurveyCovidTest) cachedObject;
                    } else {
                        // Insert path: the same 28 calls as the update branch, then builder.J()
                        // yields the row that is wrapped in p0_2 and cached under the source.
                        Table table = schema.c(SurveyCovidTest.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.H(columnInfo.e, test.realmGet$positive());
                        builder.H(columnInfo.f, test.realmGet$negative());
                        builder.H(columnInfo.g, test.realmGet$inconclusive());
                        builder.H(columnInfo.h, test.realmGet$positiveIGM());
                        builder.H(columnInfo.i, test.realmGet$positiveIGG());
                        builder.H(columnInfo.j, test.realmGet$positiveIGGIGM());
                        builder.H(columnInfo.k, test.realmGet$iggIgm());
                        builder.H(columnInfo.l, test.realmGet$recoveredDate());
                        builder.H(columnInfo.m, test.realmGet$onsetDate());
                        builder.d(columnInfo.n, test.realmGet$atHome());
                        builder.d(columnInfo.o, test.realmGet$atHospital());
                        builder.d(columnInfo.p, test.realmGet$noLongHaulerSymptom());
                        builder.d(columnInfo.q, test.realmGet$brainFog());
                        builder.d(columnInfo.r, test.realmGet$difficultyConsentrating());
                        builder.d(columnInfo.s, test.realmGet$memoryChallenges());
                        builder.d(columnInfo.t, test.realmGet$neuropathy());
                        builder.d(columnInfo.u, test.realmGet$calfCramps());
                        builder.d(columnInfo.v, test.realmGet$lethargy());
                        builder.d(columnInfo.w, test.realmGet$recovered());
                        builder.d(columnInfo.x, test.realmGet$experiencedSymptoms());
                        builder.H(columnInfo.y, test.realmGet$symptomType());
                        builder.H(columnInfo.z, test.realmGet$covidTestDate());
                        builder.H(columnInfo.A, test.realmGet$testNasalResult());
                        builder.H(columnInfo.B, test.realmGet$testSalivaResult());
                        builder.H(columnInfo.C, test.realmGet$testAntibodyResult());
                        builder.d(columnInfo.D, test.realmGet$asymptomatic());
                        builder.d(columnInfo.E, test.realmGet$salivaTestAtHome());
                        builder.d(columnInfo.F, test.realmGet$nasalTestAtHome());
                        UncheckedRow row = builder.J();
                        c_2 context = (c_2) objectContextHolder.get();
                        io.realm.internal.c_2 rowColumnInfo = schema.a(SurveyCovidTest.class);
                        List excludeFields = Collections.EMPTY_LIST;
                        context.b(realm, row, rowColumnInfo, false);
                        // p0_2 is constructed on both the found-row and the new-row paths of this
                        // class, and m() constructs the same type.
                        p0_2 managedCopy = new p0_2();
                        context.a();
                        cache.put(test, managedCopy);
                        test = managedCopy;
                    }
                }
            }
            return (L_2) clazz.cast(test);
        }
        // SurveyAutismSymptoms is keyed by symptomDate in column e like SurveySymptoms and has
        // four String-valued properties; the same update fallback applies.
        if (clazz.equals(SurveyAutismSymptoms.class)) {
            m0_2 columnInfo = (m0_2) realm.k.a(SurveyAutismSymptoms.class);
            SurveyAutismSymptoms symptoms = (SurveyAutismSymptoms) obj;
            OsObjectSchemaInfo expectedSchemaInfo = n0_2.c;
            if (symptoms instanceof io.realm.internal.x_2 && !N_2.isFrozen(symptoms)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) symptoms;
                if ((d_2) proxy.a().f != null) {
                    d_2 otherRealm = (d_2) proxy.a().f;
                    if (otherRealm.b != realm.b) {
                        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                    }
                    if (otherRealm.c.c.equals(realm.c.c)) {
                        return (L_2) clazz.cast(symptoms);
                    }
                }
            }
            ThreadLocal objectContextHolder = d_2.j_2;
            c_2 objectContext = (c_2) objectContextHolder.get();
            // A cached source returns its earlier copy before the symptomDate search runs.
            io.realm.internal.x_2 cachedRealmObject = (io.realm.internal.x_2) cache.get(symptoms);
            if (cachedRealmObject != null) {
                symptoms = (SurveyAutismSymptoms) cachedRealmObject;
            } else {
                l_2 schema = realm.k;
                SurveyAutismSymptoms existingObject;
                if (update) {
                    // Look up an existing row with the same primary key
                    Table table = schema.c(SurveyAutismSymptoms.class);
                    long pkColumnKey = columnInfo.e;
                    // A null symptomDate is looked up with nativeFindFirstNull, so with update set
                    // a source whose key is null finishes on the first row whose key is null.
                    String primaryKey = symptoms.realmGet$symptomDate();
                    long foundKey;
                    if (primaryKey == null) {
                        foundKey = Table.nativeFindFirstNull(table.a, pkColumnKey);
                    } else {
                        foundKey = Table.nativeFindFirstString(table.a, pkColumnKey, primaryKey);
                    }
                    if (foundKey != -1L) {
                        try {
                            // table.l gives the UncheckedRow for the matched key, which becomes an
                            // n0_2 under the context bracket; the finally clause runs
                            // objectContext.a whether or not construction succeeds.
                            UncheckedRow row = table.l(foundKey);
                            List excludeFields = Collections.EMPTY_LIST;
                            objectContext.b(realm, row, columnInfo, false);
                            existingObject = new n0_2();
                            cache.put(symptoms, existingObject);
                        } finally {
                            objectContext.a();
                        }
                    } else {
                        // A miss clears update, so the four values below are inserted as a new
                        // row, carrying the symptomDate that was not found.
                        update = false;
                        existingObject = null;
                    }
                } else {
                    existingObject = null;
                }
                if (update) {
                    Table table = schema.c(SurveyAutismSymptoms.class);
                    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                    builder.H(columnInfo.e, symptoms.realmGet$symptomDate());
                    builder.H(columnInfo.f, symptoms.realmGet$timesData());
                    builder.H(columnInfo.g, symptoms.realmGet$questionsData());
                    builder.H(columnInfo.h, symptoms.realmGet$answersData());
                    // The update path finishes with builder.K() and returns the n0_2 created for
                    // the found row.
                    builder.K();
                    symptoms = existingObject;
                } else {
                    io.realm.internal.x_2 cachedObject = (io.realm.internal.x_2) cache.get(symptoms);
                    if (cachedObject != null) {
                        symptoms = (SurveyAutismSymptoms) cachedObject;
                    } else {
                        // Insert path: four values, builder.J(), then an n0_2 around the row,
                        // cached under the source.
                        Table table = schema.c(SurveyAutismSymptoms.class);
                        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
                        builder.H(columnInfo.e, symptoms.realmGet$symptomDate());
                        builder.H(columnInfo.f, symptoms.realmGet$timesData());
                        builder.H(columnInfo.g, symptoms.realmGet$questionsData());
                        builder.H(columnInfo.h, symptoms.realmGet$answersData());
                        UncheckedRow row = builder.J();
                        c_2 context = (c_2) objectContextHolder.get();
                        io.realm.internal.c_2 rowColumnInfo = schema.a(SurveyAutismSymptoms.class);
                        List excludeFields = Collections.EMPTY_LIST;
                        context.b(realm, row, rowColumnInfo, false);
                        SurveyAutismSymptoms managedCopy = new n0_2();
                        context.a();
                        cache.put(symptoms, managedCopy);
                        symptoms = managedCopy;
                    }
                }
            }
            return (L_2) clazz.cast(symptoms);
        }
        // SurveyActivities is copied by l0_2.c, the only forwarded class that receives update; j()
        // also lists it beside the three inline key-lookup classes.
        if (clazz.equals(SurveyActivities.class)) {
            return (L_2) clazz.cast(l0_2.c(realm, (k0_2) realm.k.a(SurveyActivities.class), (SurveyActivities) obj, update, cache, flags));
        }
        // MedicationData goes to j0_2.c, the same method the SurveyExposomeMedication list loops
        // call, with the MedicationData column info, cache and flags but no update flag.
        if (clazz.equals(MedicationData.class)) {
            return (L_2) clazz.cast(j0_2.c(realm, (i0_2) realm.k.a(MedicationData.class), (MedicationData) obj, cache, flags));
        }
        // The remaining classes are all forwarded without update: each gets its own column info
        // cast to the type paired with it, plus the shared cache and flags.
        if (clazz.equals(CollectSampleData.class)) {
            return (L_2) clazz.cast(h0_2.c(realm, (g0_2) realm.k.a(CollectSampleData.class), (CollectSampleData) obj, cache, flags));
        }
        if (clazz.equals(SensomicsTemperature.class)) {
            // SensomicsTemperature goes to f0_2.c with e0_2 column info, the type b() builds with
            // six fields for it.
            return (L_2) clazz.cast(f0_2.c(realm, (e0_2) realm.k.a(SensomicsTemperature.class), (SensomicsTemperature) obj, cache, flags));
        }
        if (clazz.equals(SensomicsSteps.class)) {
            // SensomicsSteps goes to d0_2.c; its column info is cast to c0, the type b() builds
            // for it.
            return (L_2) clazz.cast(d0_2.c(realm, (c0) realm.k.a(SensomicsSteps.class), (SensomicsSteps) obj, cache, flags));
        }
        if (clazz.equals(SensomicsSleep.class)) {
            // SensomicsSleep goes to b0_2.c with a0_2 column info, the type b() builds with eight
            // fields for it.
            return (L_2) clazz.cast(b0_2.c(realm, (a0_2) realm.k.a(SensomicsSleep.class), (SensomicsSleep) obj, cache, flags));
        }
        if (clazz.equals(SensomicsRespiration.class)) {
            // SensomicsRespiration goes to Z_2.c with Y column info.
            return (L_2) clazz.cast(Z_2.c(realm, (Y) realm.k.a(SensomicsRespiration.class), (SensomicsRespiration) obj, cache, flags));
        }
        if (clazz.equals(SensomicsOxygen.class)) {
            // SensomicsOxygen goes to X_2.c with W_2 column info.
            return (L_2) clazz.cast(X_2.c(realm, (W_2) realm.k.a(SensomicsOxygen.class), (SensomicsOxygen) obj, cache, flags));
        }
        if (clazz.equals(SensomicsHeart.class)) {
            // SensomicsHeart goes to V_2.c with U_2 column info.
            return (L_2) clazz.cast(V_2.c(realm, (U_2) realm.k.a(SensomicsHeart.class), (SensomicsHeart) obj, cache, flags));
        }
        // After seventeen failed matches the last class is tested negatively: anything that is not
        // SensomicsBlood throws the value built by y_2.f, and SensomicsBlood falls through to the
        // final forward.
        if (!clazz.equals(SensomicsBlood.class)) {
            throw io.realm.internal.y_2.f(clazz);
        }
        // SensomicsBlood goes to T_2.c with S_2 column info; the result is cast to clazz like
        // every other branch's.
        return (L_2) clazz.cast(T_2.c(realm, (S_2) realm.k.a(SensomicsBlood.class), (SensomicsBlood) obj, cache, flags));
    }

    /**
     * Builds the column info for one class: it constructs that class's column-info object, gets
     * the OsObjectSchemaInfo for the class's table name, and stores the value columnInfo.a gives
     * for each property in the next field from e onward. Unlike the other dispatchers it rejects a
     * null class with its own NullPointerException before any comparison.
     */
    @Override
    public final io.realm.internal.c_2 b(Class clazz, OsSchemaInfo schemaInfo) {
        // Checked first because every branch calls clazz.equals, which would otherwise fail on
        // null with a NullPointerException that lacks this message.
        if (clazz == null) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }
        // Each branch follows the same three steps: construct the column-info object with its
        // property count, get the OsObjectSchemaInfo for the table name, and assign the fields in
        // property order.
        if (clazz.equals(SurveyVaccination.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = C0_2.c;
            // The 27 passed here equals the number of fields assigned below, e through z (22) plus
            // A through E (5); true is passed in every branch of this method.
            B0_2 columnInfo = new B0_2(27, true);
            // The table is found by the literal name "SurveyVaccination", the same string i()
            // returns for this class and d() maps back to it.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SurveyVaccination");
            // Both name arguments are the same string for every property in this method; the
            // assignment order fixes which field letter each property lands in, and the builder
            // and setter calls in a() and k() use those letters.
            columnInfo.e = columnInfo.a("vaccinationDate", "vaccinationDate", objectSchemaInfo);
            columnInfo.f = columnInfo.a("covidDose1Date", "covidDose1Date", objectSchemaInfo);
            columnInfo.g = columnInfo.a("covidDose2Date", "covidDose2Date", objectSchemaInfo);
            columnInfo.h = columnInfo.a("fluDate", "fluDate", objectSchemaInfo);
            columnInfo.i = columnInfo.a("otherDate", "otherDate", objectSchemaInfo);
            columnInfo.j = columnInfo.a("covid", "covid", objectSchemaInfo);
            columnInfo.k = columnInfo.a("dose1", "dose1", objectSchemaInfo);
            columnInfo.l = columnInfo.a("dose2", "dose2", objectSchemaInfo);
            columnInfo.m = columnInfo.a("dose3", "dose3", objectSchemaInfo);
            columnInfo.n = columnInfo.a("flu", "flu", objectSchemaInfo);
            columnInfo.o = columnInfo.a("other", "other", objectSchemaInfo);
            columnInfo.p = columnInfo.a("providerDose1", "providerDose1", objectSchemaInfo);
            columnInfo.q = columnInfo.a("providerDose2", "providerDose2", objectSchemaInfo);
            columnInfo.r = columnInfo.a("providerDose3", "providerDose3", objectSchemaInfo);
            columnInfo.s = columnInfo.a("covidDose3Date", "covidDose3Date", objectSchemaInfo);
            columnInfo.t = columnInfo.a("dose4", "dose4", objectSchemaInfo);
            columnInfo.u = columnInfo.a("providerDose4", "providerDose4", objectSchemaInfo);
            columnInfo.v = columnInfo.a("covidDose4Date", "covidDose4Date", objectSchemaInfo);
            columnInfo.w = columnInfo.a("dose5", "dose5", objectSchemaInfo);
            columnInfo.x = columnInfo.a("providerDose5", "providerDose5", objectSchemaInfo);
            columnInfo.y = columnInfo.a("covidDose5Date", "covidDose5Date", objectSchemaInfo);
            columnInfo.z = columnInfo.a("dose6", "dose6", objectSchemaInfo);
            columnInfo.A = columnInfo.a("providerDose6", "providerDose6", objectSchemaInfo);
            columnInfo.B = columnInfo.a("covidDose6Date", "covidDose6Date", objectSchemaInfo);
            columnInfo.C = columnInfo.a("dose7", "dose7", objectSchemaInfo);
            columnInfo.D = columnInfo.a("providerDose7", "providerDose7", objectSchemaInfo);
            columnInfo.E = columnInfo.a("covidDose7Date", "covidDose7Date", objectSchemaInfo);
            return columnInfo;
        }
        // SurveySymptoms registers symptomDate first, so field e, the key column a() and k() read,
        // is this property.
        if (clazz.equals(SurveySymptoms.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = A0_2.c;
            // 31 = 22 fields e through z plus 9 fields A through I, one per property assigned
            // below.
            z0 columnInfo = new z0(31, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SurveySymptoms");
            // Each rating property follows its symptom directly, achePain then achePainRating and
            // so on, so a symptom and its rating take adjacent letters.
            columnInfo.e = columnInfo.a("symptomDate", "symptomDate", objectSchemaInfo);
            columnInfo.f = columnInfo.a("howYouFeel", "howYouFeel", objectSchemaInfo);
            columnInfo.g = columnInfo.a("achePain", "achePain", objectSchemaInfo);
            columnInfo.h = columnInfo.a("achePainRating", "achePainRating", objectSchemaInfo);
            columnInfo.i = columnInfo.a("cough", "cough", objectSchemaInfo);
            columnInfo.j = columnInfo.a("coughRating", "coughRating", objectSchemaInfo);
            columnInfo.k = columnInfo.a("diarrhea", "diarrhea", objectSchemaInfo);
            columnInfo.l = columnInfo.a("diarrheaRating", "diarrheaRating", objectSchemaInfo);
            columnInfo.m = columnInfo.a("fatigue", "fatigue", objectSchemaInfo);
            columnInfo.n = columnInfo.a("fatigueRating", "fatigueRating", objectSchemaInfo);
            columnInfo.o = columnInfo.a("fever", "fever", objectSchemaInfo);
            columnInfo.p = columnInfo.a("feverRating", "feverRating", objectSchemaInfo);
            columnInfo.q = columnInfo.a("temperatureValue", "temperatureValue", objectSchemaInfo);
            columnInfo.r = columnInfo.a("headache", "headache", objectSchemaInfo);
            columnInfo.s = columnInfo.a("headacheRating", "headacheRating", objectSchemaInfo);
            columnInfo.t = columnInfo.a("runnyNose", "runnyNose", objectSchemaInfo);
            columnInfo.u = columnInfo.a("runnyNoseRating", "runnyNoseRating", objectSchemaInfo);
            columnInfo.v = columnInfo.a("shortBreath", "shortBreath", objectSchemaInfo);
            columnInfo.w = columnInfo.a("shortBreathRating", "shortBreathRating", objectSchemaInfo);
            columnInfo.x = columnInfo.a("soreThroat", "soreThroat", objectSchemaInfo);
            columnInfo.y = columnInfo.a("soreThroatRating", "soreThroatRating", objectSchemaInfo);
            columnInfo.z = columnInfo.a("lossSmell", "lossSmell", objectSchemaInfo);
            columnInfo.A = columnInfo.a("lossSmellRating", "lossSmellRating", objectSchemaInfo);
            columnInfo.B = columnInfo.a("lossTaste", "lossTaste", objectSchemaInfo);
            columnInfo.C = columnInfo.a("lossTasteRating", "lossTasteRating", objectSchemaInfo);
            columnInfo.D = columnInfo.a("other", "other", objectSchemaInfo);
            columnInfo.E = columnInfo.a("othersList", "othersList", objectSchemaInfo);
            columnInfo.F = columnInfo.a("medication", "medication", objectSchemaInfo);
            columnInfo.G = columnInfo.a("medicationList", "medicationList", objectSchemaInfo);
            columnInfo.H = columnInfo.a("menstrualCycle", "menstrualCycle", objectSchemaInfo);
            columnInfo.I = columnInfo.a("none", "none", objectSchemaInfo);
            return columnInfo;
        }
        // SurveyStressed: surveyDate in e, surveyName in f and stress in g, the three columns a()
        // and k() write.
        if (clazz.equals(SurveyStressed.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = y0_2.c;
            // Three properties, e through g, matching the 3 passed to the constructor.
            x0_2 columnInfo = new x0_2(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SurveyStressed");
            columnInfo.e = columnInfo.a("surveyDate", "surveyDate", objectSchemaInfo);
            columnInfo.f = columnInfo.a("surveyName", "surveyName", objectSchemaInfo);
            columnInfo.g = columnInfo.a("stress", "stress", objectSchemaInfo);
            return columnInfo;
        }
        // SurveyIllnessDiagnosis: diagnosisDate first in e, then the remaining properties up to
        // other in w.
        if (clazz.equals(SurveyIllnessDiagnosis.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = w0_2.c;
            // 19 properties occupy e through w, the 19 letters from e to w inclusive.
            v0 columnInfo = new v0(19, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SurveyIllnessDiagnosis");
            columnInfo.e = columnInfo.a("diagnosisDate", "diagnosisDate", objectSchemaInfo);
            columnInfo.f = columnInfo.a("influenza", "influenza", objectSchemaInfo);
            columnInfo.g = columnInfo.a("influenzaA", "influenzaA", objectSchemaInfo);
            columnInfo.h = columnInfo.a("influenzaA_H1", "influenzaA_H1", objectSchemaInfo);
            columnInfo.i = columnInfo.a("influenzaA_H3", "influenzaA_H3", objectSchemaInfo);
            columnInfo.j = columnInfo.a("influenzaA_2009_H1N1", "influenzaA_2009_H1N1", objectSchemaInfo);
            columnInfo.k = columnInfo.a("influenzaB", "influenzaB", objectSchemaInfo);
            columnInfo.l = columnInfo.a("coronavirus", "coronavirus", objectSchemaInfo);
            columnInfo.m = columnInfo.a("dontKnow", "dontKnow", objectSchemaInfo);
            columnInfo.n = columnInfo.a("rsv", "rsv", objectSchemaInfo);
            columnInfo.o = columnInfo.a("rhinovirus", "rhinovirus", objectSchemaInfo);
            columnInfo.p = columnInfo.a("enterovirus", "enterovirus", objectSchemaInfo);
            columnInfo.q = columnInfo.a("adenovirus", "adenovirus", objectSchemaInfo);
            columnInfo.r = columnInfo.a("chlamydiaPneumoniae", "chlamydiaPneumoniae", objectSchemaInfo);
            columnInfo.s = columnInfo.a("mycoplasmaPneumoniae", "mycoplasmaPneumoniae", objectSchemaInfo);
            columnInfo.t = columnInfo.a("paraInfluenza", "paraInfluenza", objectSchemaInfo);
            columnInfo.u = columnInfo.a("humanMetapneumovirus", "humanMetapneumovirus", objectSchemaInfo);
            columnInfo.v = columnInfo.a("crohns_flare", "crohns_flare", objectSchemaInfo);
            columnInfo.w = columnInfo.a("other", "other", objectSchemaInfo);
            return columnInfo;
        }
        // SurveyExposomeMedication registers its two list properties between the scalar ones.
        if (clazz.equals(SurveyExposomeMedication.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = u0_2.e;
            // Seven properties, e through k; the two lists take i and j between stoppedTakingMed
            // and surveyName, which is why a() writes k right after h.
            t0_2 columnInfo = new t0_2(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SurveyExposomeMedication");
            columnInfo.e = columnInfo.a("surveyDate", "surveyDate", objectSchemaInfo);
            columnInfo.f = columnInfo.a("nothingChanged", "nothingChanged", objectSchemaInfo);
            columnInfo.g = columnInfo.a("takingNewMed", "takingNewMed", objectSchemaInfo);
            columnInfo.h = columnInfo.a("stoppedTakingMed", "stoppedTakingMed", objectSchemaInfo);
            // newMedData in i and stoppedMedData in j are the columns k() opens as OsList; a()
            // never hands them to the builder.
            columnInfo.i = columnInfo.a("newMedData", "newMedData", objectSchemaInfo);
            columnInfo.j = columnInfo.a("stoppedMedData", "stoppedMedData", objectSchemaInfo);
            columnInfo.k = columnInfo.a("surveyName", "surveyName", objectSchemaInfo);
            return columnInfo;
        }
        // SurveyData: surveyDate, surveyName, the two lists and dateKey, five in all.
        if (clazz.equals(SurveyData.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = s0.e;
            // Five properties, e through i; answers and questions in g and h are the list columns
            // k() opens with OsList.
            r0_2 columnInfo = new r0_2(5, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SurveyData");
            columnInfo.e = columnInfo.a("surveyDate", "surveyDate", objectSchemaInfo);
            columnInfo.f = columnInfo.a("surveyName", "surveyName", objectSchemaInfo);
            columnInfo.g = columnInfo.a("answers", "answers", objectSchemaInfo);
            columnInfo.h = columnInfo.a("questions", "questions", objectSchemaInfo);
            columnInfo.i = columnInfo.a("dateKey", "dateKey", objectSchemaInfo);
            return columnInfo;
        }
        // SurveyCovidTest registers its 28 properties with the key property well inside the
        // sequence.
        if (clazz.equals(SurveyCovidTest.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = p0_2.c;
            // 28 = 22 fields e through z plus 6 fields A through F.
            o0_2 columnInfo = new o0_2(28, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SurveyCovidTest");
            columnInfo.e = columnInfo.a("positive", "positive", objectSchemaInfo);
            columnInfo.f = columnInfo.a("negative", "negative", objectSchemaInfo);
            columnInfo.g = columnInfo.a("inconclusive", "inconclusive", objectSchemaInfo);
            columnInfo.h = columnInfo.a("positiveIGM", "positiveIGM", objectSchemaInfo);
            columnInfo.i = columnInfo.a("positiveIGG", "positiveIGG", objectSchemaInfo);
            columnInfo.j = columnInfo.a("positiveIGGIGM", "positiveIGGIGM", objectSchemaInfo);
            columnInfo.k = columnInfo.a("iggIgm", "iggIgm", objectSchemaInfo);
            columnInfo.l = columnInfo.a("recoveredDate", "recoveredDate", objectSchemaInfo);
            columnInfo.m = columnInfo.a("onsetDate", "onsetDate", objectSchemaInfo);
            columnInfo.n = columnInfo.a("atHome", "atHome", objectSchemaInfo);
            columnInfo.o = columnInfo.a("atHospital", "atHospital", objectSchemaInfo);
            columnInfo.p = columnInfo.a("noLongHaulerSymptom", "noLongHaulerSymptom", objectSchemaInfo);
            columnInfo.q = columnInfo.a("brainFog", "brainFog", objectSchemaInfo);
            columnInfo.r = columnInfo.a("difficultyConsentrating", "difficultyConsentrating", objectSchemaInfo);
            columnInfo.s = columnInfo.a("memoryChallenges", "memoryChallenges", objectSchemaInfo);
            columnInfo.t = columnInfo.a("neuropathy", "neuropathy", objectSchemaInfo);
            columnInfo.u = columnInfo.a("calfCramps", "calfCramps", objectSchemaInfo);
            columnInfo.v = columnInfo.a("lethargy", "lethargy", objectSchemaInfo);
            columnInfo.w = columnInfo.a("recovered", "recovered", objectSchemaInfo);
            columnInfo.x = columnInfo.a("experiencedSymptoms", "experiencedSymptoms", objectSchemaInfo);
            columnInfo.y = columnInfo.a("symptomType", "symptomType", objectSchemaInfo);
            // covidTestDate is the 22nd property, so it lands in z, the field a() uses as this
            // class's key column.
            columnInfo.z = columnInfo.a("covidTestDate", "covidTestDate", objectSchemaInfo);
            columnInfo.A = columnInfo.a("testNasalResult", "testNasalResult", objectSchemaInfo);
            columnInfo.B = columnInfo.a("testSalivaResult", "testSalivaResult", objectSchemaInfo);
            columnInfo.C = columnInfo.a("testAntibodyResult", "testAntibodyResult", objectSchemaInfo);
            columnInfo.D = columnInfo.a("asymptomatic", "asymptomatic", objectSchemaInfo);
            columnInfo.E = columnInfo.a("salivaTestAtHome", "salivaTestAtHome", objectSchemaInfo);
            columnInfo.F = columnInfo.a("nasalTestAtHome", "nasalTestAtHome", objectSchemaInfo);
            return columnInfo;
        }
        // SurveyAutismSymptoms: symptomDate, timesData, questionsData and answersData.
        if (clazz.equals(SurveyAutismSymptoms.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = n0_2.c;
            // Four properties, e through h, with symptomDate first in e as the key column a() and
            // k() use.
            m0_2 columnInfo = new m0_2(4, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SurveyAutismSymptoms");
            columnInfo.e = columnInfo.a("symptomDate", "symptomDate", objectSchemaInfo);
            columnInfo.f = columnInfo.a("timesData", "timesData", objectSchemaInfo);
            columnInfo.g = columnInfo.a("questionsData", "questionsData", objectSchemaInfo);
            columnInfo.h = columnInfo.a("answersData", "answersData", objectSchemaInfo);
            return columnInfo;
        }
        // SurveyActivities is handled inline here although a() and k() forward it to l0_2.
        if (clazz.equals(SurveyActivities.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = l0_2.c;
            // 23 = 22 fields e through z plus A for other; k0_2 is the type a() casts to before
            // calling l0_2.c.
            k0_2 columnInfo = new k0_2(23, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SurveyActivities");
            columnInfo.e = columnInfo.a("activitiesDate", "activitiesDate", objectSchemaInfo);
            columnInfo.f = columnInfo.a("none", "none", objectSchemaInfo);
            columnInfo.g = columnInfo.a("feelingIll", "feelingIll", objectSchemaInfo);
            columnInfo.h = columnInfo.a("travel", "travel", objectSchemaInfo);
            columnInfo.i = columnInfo.a("airTravel", "airTravel", objectSchemaInfo);
            columnInfo.j = columnInfo.a("otherTravel", "otherTravel", objectSchemaInfo);
            columnInfo.k = columnInfo.a("fatigue", "fatigue", objectSchemaInfo);
            columnInfo.l = columnInfo.a("poorSleep", "poorSleep", objectSchemaInfo);
            columnInfo.m = columnInfo.a("stress", "stress", objectSchemaInfo);
            columnInfo.n = columnInfo.a("elevatedStress", "elevatedStress", objectSchemaInfo);
            columnInfo.o = columnInfo.a("workStress", "workStress", objectSchemaInfo);
            columnInfo.p = columnInfo.a("homeStress", "homeStress", objectSchemaInfo);
            columnInfo.q = columnInfo.a("otherStress", "otherStress", objectSchemaInfo);
            columnInfo.r = columnInfo.a("changeMood", "changeMood", objectSchemaInfo);
            columnInfo.s = columnInfo.a("menstruation", "menstruation", objectSchemaInfo);
            columnInfo.t = columnInfo.a("intenseExercise", "intenseExercise", objectSchemaInfo);
            columnInfo.u = columnInfo.a("socialGathering", "socialGathering", objectSchemaInfo);
            columnInfo.v = columnInfo.a("alcoholDrugConsumption", "alcoholDrugConsumption", objectSchemaInfo);
            columnInfo.w = columnInfo.a("food", "food", objectSchemaInfo);
            columnInfo.x = columnInfo.a("entertainment", "entertainment", objectSchemaInfo);
            columnInfo.y = columnInfo.a("injury", "injury", objectSchemaInfo);
            columnInfo.z = columnInfo.a("altitudeChange", "altitudeChange", objectSchemaInfo);
            columnInfo.A = columnInfo.a("other", "other", objectSchemaInfo);
            return columnInfo;
        }
        // MedicationData is the element type of both SurveyExposomeMedication lists.
        if (clazz.equals(MedicationData.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = j0_2.d;
            // Three properties, e through g; i0_2 is the type a() casts to before calling j0_2.c.
            i0_2 columnInfo = new i0_2(3, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("MedicationData");
            columnInfo.e = columnInfo.a("medication", "medication", objectSchemaInfo);
            columnInfo.f = columnInfo.a("dates", "dates", objectSchemaInfo);
            columnInfo.g = columnInfo.a("multiSelect", "multiSelect", objectSchemaInfo);
            return columnInfo;
        }
        // CollectSampleData: four String properties then three monitor flags.
        if (clazz.equals(CollectSampleData.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = h0_2.c;
            // Seven properties, e through k; the last three are the Boolean flags k() writes with
            // nativeSetBoolean.
            g0_2 columnInfo = new g0_2(7, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("CollectSampleData");
            columnInfo.e = columnInfo.a("surveyDate", "surveyDate", objectSchemaInfo);
            columnInfo.f = columnInfo.a("surveyName", "surveyName", objectSchemaInfo);
            columnInfo.g = columnInfo.a("code", "code", objectSchemaInfo);
            columnInfo.h = columnInfo.a("sampleType", "sampleType", objectSchemaInfo);
            columnInfo.i = columnInfo.a("monitorStatusWearing", "monitorStatusWearing", objectSchemaInfo);
            columnInfo.j = columnInfo.a("monitorStatusNearby", "monitorStatusNearby", objectSchemaInfo);
            columnInfo.k = columnInfo.a("monitorStatusOther", "monitorStatusOther", objectSchemaInfo);
            return columnInfo;
        }
        // The five single-reading sensor classes below share one layout.
        if (clazz.equals(SensomicsTemperature.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = f0_2.c;
            // Temperature, Steps, Respiration, Oxygen and Heart each register six properties: the
            // reading in e followed by timestamp, daystamp, hourstamp, uploaded and dataType in f
            // through j.
            e0_2 columnInfo = new e0_2(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SensomicsTemperature");
            columnInfo.e = columnInfo.a("temperature", "temperature", objectSchemaInfo);
            columnInfo.f = columnInfo.a("timestamp", "timestamp", objectSchemaInfo);
            columnInfo.g = columnInfo.a("daystamp", "daystamp", objectSchemaInfo);
            columnInfo.h = columnInfo.a("hourstamp", "hourstamp", objectSchemaInfo);
            columnInfo.i = columnInfo.a("uploaded", "uploaded", objectSchemaInfo);
            columnInfo.j = columnInfo.a("dataType", "dataType", objectSchemaInfo);
            return columnInfo;
        }
        // SensomicsSteps: steps in e, then the five shared properties in f through j, six in all.
        if (clazz.equals(SensomicsSteps.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = d0_2.c;
            c0 columnInfo = new c0(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SensomicsSteps");
            columnInfo.e = columnInfo.a("steps", "steps", objectSchemaInfo);
            columnInfo.f = columnInfo.a("timestamp", "timestamp", objectSchemaInfo);
            columnInfo.g = columnInfo.a("daystamp", "daystamp", objectSchemaInfo);
            columnInfo.h = columnInfo.a("hourstamp", "hourstamp", objectSchemaInfo);
            columnInfo.i = columnInfo.a("uploaded", "uploaded", objectSchemaInfo);
            columnInfo.j = columnInfo.a("dataType", "dataType", objectSchemaInfo);
            return columnInfo;
        }
        // SensomicsSleep differs from the other sensor classes in both its property names and
        // their count.
        if (clazz.equals(SensomicsSleep.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = b0_2.c;
            // Eight properties, e through l: dayStamp, duration, hourStamp, sleepType, timeStamp,
            // uploaded, isHistory and uniqueDayTimeStamp.
            a0_2 columnInfo = new a0_2(8, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SensomicsSleep");
            // dayStamp, hourStamp and timeStamp are spelled with a capital S here, unlike
            // daystamp, hourstamp and timestamp in the other sensor classes; the strings are
            // passed exactly as written.
            columnInfo.e = columnInfo.a("dayStamp", "dayStamp", objectSchemaInfo);
            columnInfo.f = columnInfo.a("duration", "duration", objectSchemaInfo);
            columnInfo.g = columnInfo.a("hourStamp", "hourStamp", objectSchemaInfo);
            columnInfo.h = columnInfo.a("sleepType", "sleepType", objectSchemaInfo);
            columnInfo.i = columnInfo.a("timeStamp", "timeStamp", objectSchemaInfo);
            columnInfo.j = columnInfo.a("uploaded", "uploaded", objectSchemaInfo);
            columnInfo.k = columnInfo.a("isHistory", "isHistory", objectSchemaInfo);
            columnInfo.l = columnInfo.a("uniqueDayTimeStamp", "uniqueDayTimeStamp", objectSchemaInfo);
            return columnInfo;
        }
        // SensomicsRespiration: respirationRate in e, then the shared five.
        if (clazz.equals(SensomicsRespiration.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = Z_2.c;
            Y columnInfo = new Y(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SensomicsRespiration");
            columnInfo.e = columnInfo.a("respirationRate", "respirationRate", objectSchemaInfo);
            columnInfo.f = columnInfo.a("timestamp", "timestamp", objectSchemaInfo);
            columnInfo.g = columnInfo.a("daystamp", "daystamp", objectSchemaInfo);
            columnInfo.h = columnInfo.a("hourstamp", "hourstamp", objectSchemaInfo);
            columnInfo.i = columnInfo.a("uploaded", "uploaded", objectSchemaInfo);
            columnInfo.j = columnInfo.a("dataType", "dataType", objectSchemaInfo);
            return columnInfo;
        }
        // SensomicsOxygen: oxygen in e, then the shared five.
        if (clazz.equals(SensomicsOxygen.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = X_2.c;
            W_2 columnInfo = new W_2(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SensomicsOxygen");
            columnInfo.e = columnInfo.a("oxygen", "oxygen", objectSchemaInfo);
            columnInfo.f = columnInfo.a("timestamp", "timestamp", objectSchemaInfo);
            columnInfo.g = columnInfo.a("daystamp", "daystamp", objectSchemaInfo);
            columnInfo.h = columnInfo.a("hourstamp", "hourstamp", objectSchemaInfo);
            columnInfo.i = columnInfo.a("uploaded", "uploaded", objectSchemaInfo);
            columnInfo.j = columnInfo.a("dataType", "dataType", objectSchemaInfo);
            return columnInfo;
        }
        // SensomicsHeart: heartRate in e, then the shared five.
        if (clazz.equals(SensomicsHeart.class)) {
            OsObjectSchemaInfo expectedSchemaInfo = V_2.c;
            U_2 columnInfo = new U_2(6, true);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SensomicsHeart");
            columnInfo.e = columnInfo.a("heartRate", "heartRate", objectSchemaInfo);
            columnInfo.f = columnInfo.a("timestamp", "timestamp", objectSchemaInfo);
            columnInfo.g = columnInfo.a("daystamp", "daystamp", objectSchemaInfo);
            columnInfo.h = columnInfo.a("hourstamp", "hourstamp", objectSchemaInfo);
            columnInfo.i = columnInfo.a("uploaded", "uploaded", objectSchemaInfo);
            columnInfo.j = columnInfo.a("dataType", "dataType", objectSchemaInfo);
            return columnInfo;
        }
        // Negative test on the last class: anything other than SensomicsBlood throws the value
        // from y_2.f, and SensomicsBlood falls through to the code below.
        if (!clazz.equals(SensomicsBlood.class)) {
            throw io.realm.internal.y_2.f(clazz);
        }
        OsObjectSchemaInfo expectedSchemaInfo = T_2.c;
        // Seven properties, e through k: two readings, bloodHigh and bloodLow, before the five
        // shared properties timestamp through dataType.
        S_2 columnInfo = new S_2(7, true);
        OsObjectSchemaInfo objectSchemaInfo = schemaInfo.a("SensomicsBlood");
        columnInfo.e = columnInfo.a("bloodHigh", "bloodHigh", objectSchemaInfo);
        columnInfo.f = columnInfo.a("bloodLow", "bloodLow", objectSchemaInfo);
        columnInfo.g = columnInfo.a("timestamp", "timestamp", objectSchemaInfo);
        columnInfo.h = columnInfo.a("daystamp", "daystamp", objectSchemaInfo);
        columnInfo.i = columnInfo.a("hourstamp", "hourstamp", objectSchemaInfo);
        columnInfo.j = columnInfo.a("uploaded", "uploaded", objectSchemaInfo);
        columnInfo.k = columnInfo.a("dataType", "dataType", objectSchemaInfo);
        return columnInfo;
    }

    /**
     * Builds a detached copy of a managed object, reusing earlier copies through cache, whose
     * values are w_2 entries pairing an int, read as cachedDepth, with the copy. A new entry is
     * stored with 0; an existing entry holding 0 or less is returned as is, while a larger value
     * keeps its copy, refills it and is set to 0. The class is always taken from the superclass
     * and the object is cast to x_2 in each branch, so realmObject has to be an x_2 instance whose
     * superclass is one of the models.
     */
    @Override
    public final L_2 c(L_2 realmObject, HashMap cache) {
        Class clazz = realmObject.getClass().getSuperclass();
        boolean isSurveyVaccination = clazz.equals(SurveyVaccination.class);
        // i is used only as the index of the stoppedMedData loop in the SurveyExposomeMedication
        // branch.
        int i = 0;
        if (isSurveyVaccination) {
            SurveyVaccination vaccination = (SurveyVaccination) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = C0_2.c;
            // The cache holds w_2 entries here, while k() stores Long row keys in its map, so a
            // map filled by k() would fail this cast with ClassCastException.
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(vaccination);
            SurveyVaccination unmanagedCopy;
            // First visit: the new copy is recorded with 0 before its fields are filled, so a
            // repeat visit during the same pass returns it rather than starting another copy.
            if (cachedData == null) {
                unmanagedCopy = new SurveyVaccination();
                cache.put(vaccination, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                // An entry holding 0 or less is returned without reading the source at all; for
                // example a second call with the same object and cache returns the identical
                // SurveyVaccination instance.
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SurveyVaccination) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                // An entry above 0 keeps its copy object, which is refilled below, and is set to 0
                // so a further call returns early; for example an entry holding 1 is refilled now
                // and holds 0 afterwards.
                unmanagedCopy = (SurveyVaccination) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) vaccination).a().f;
            // Each property is copied through its getter and setter in b()'s order,
            // vaccinationDate through covidDose7Date, 27 in all.
            unmanagedCopy.realmSet$vaccinationDate(vaccination.realmGet$vaccinationDate());
            unmanagedCopy.realmSet$covidDose1Date(vaccination.realmGet$covidDose1Date());
            unmanagedCopy.realmSet$covidDose2Date(vaccination.realmGet$covidDose2Date());
            unmanagedCopy.realmSet$fluDate(vaccination.realmGet$fluDate());
            unmanagedCopy.realmSet$otherDate(vaccination.realmGet$otherDate());
            unmanagedCopy.realmSet$covid(vaccination.realmGet$covid());
            unmanagedCopy.realmSet$dose1(vaccination.realmGet$dose1());
            unmanagedCopy.realmSet$dose2(vaccination.realmGet$dose2());
            unmanagedCopy.realmSet$dose3(vaccination.realmGet$dose3());
            unmanagedCopy.realmSet$flu(vaccination.realmGet$flu());
            unmanagedCopy.realmSet$other(vaccination.realmGet$other());
            unmanagedCopy.realmSet$providerDose1(vaccination.realmGet$providerDose1());
            unmanagedCopy.realmSet$providerDose2(vaccination.realmGet$providerDose2());
            unmanagedCopy.realmSet$providerDose3(vaccination.realmGet$providerDose3());
            unmanagedCopy.realmSet$covidDose3Date(vaccination.realmGet$covidDose3Date());
            unmanagedCopy.realmSet$dose4(vaccination.realmGet$dose4());
            unmanagedCopy.realmSet$providerDose4(vaccination.realmGet$providerDose4());
            unmanagedCopy.realmSet$covidDose4Date(vaccination.realmGet$covidDose4Date());
            unmanagedCopy.realmSet$dose5(vaccination.realmGet$dose5());
            unmanagedCopy.realmSet$providerDose5(vaccination.realmGet$providerDose5());
            unmanagedCopy.realmSet$covidDose5Date(vaccination.realmGet$covidDose5Date());
            unmanagedCopy.realmSet$dose6(vaccination.realmGet$dose6());
            unmanagedCopy.realmSet$providerDose6(vaccination.realmGet$providerDose6());
            unmanagedCopy.realmSet$covidDose6Date(vaccination.realmGet$covidDose6Date());
            unmanagedCopy.realmSet$dose7(vaccination.realmGet$dose7());
            unmanagedCopy.realmSet$providerDose7(vaccination.realmGet$providerDose7());
            unmanagedCopy.realmSet$covidDose7Date(vaccination.realmGet$covidDose7Date());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        // SurveySymptoms copies 31 properties, symptomDate included; the detached copy carries the
        // key value as an ordinary field.
        if (clazz.equals(SurveySymptoms.class)) {
            SurveySymptoms symptoms = (SurveySymptoms) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = A0_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(symptoms);
            SurveySymptoms unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SurveySymptoms();
                cache.put(symptoms, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                // With a cached entry at 0 or below this call returns the copy without copying, so
                // its values are whatever the earlier fill set.
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SurveySymptoms) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SurveySymptoms) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) symptoms).a().f;
            unmanagedCopy.realmSet$symptomDate(symptoms.realmGet$symptomDate());
            unmanagedCopy.realmSet$howYouFeel(symptoms.realmGet$howYouFeel());
            unmanagedCopy.realmSet$achePain(symptoms.realmGet$achePain());
            unmanagedCopy.realmSet$achePainRating(symptoms.realmGet$achePainRating());
            unmanagedCopy.realmSet$cough(symptoms.realmGet$cough());
            unmanagedCopy.realmSet$coughRating(symptoms.realmGet$coughRating());
            unmanagedCopy.realmSet$diarrhea(symptoms.realmGet$diarrhea());
            unmanagedCopy.realmSet$diarrheaRating(symptoms.realmGet$diarrheaRating());
            unmanagedCopy.realmSet$fatigue(symptoms.realmGet$fatigue());
            unmanagedCopy.realmSet$fatigueRating(symptoms.realmGet$fatigueRating());
            unmanagedCopy.realmSet$fever(symptoms.realmGet$fever());
            unmanagedCopy.realmSet$feverRating(symptoms.realmGet$feverRating());
            unmanagedCopy.realmSet$temperatureValue(symptoms.realmGet$temperatureValue());
            unmanagedCopy.realmSet$headache(symptoms.realmGet$headache());
            unmanagedCopy.realmSet$headacheRating(symptoms.realmGet$headacheRating());
            unmanagedCopy.realmSet$runnyNose(symptoms.realmGet$runnyNose());
            unmanagedCopy.realmSet$runnyNoseRating(symptoms.realmGet$runnyNoseRating());
            unmanagedCopy.realmSet$shortBreath(symptoms.realmGet$shortBreath());
            unmanagedCopy.realmSet$shortBreathRating(symptoms.realmGet$shortBreathRating());
            unmanagedCopy.realmSet$soreThroat(symptoms.realmGet$soreThroat());
            unmanagedCopy.realmSet$soreThroatRating(symptoms.realmGet$soreThroatRating());
            unmanagedCopy.realmSet$lossSmell(symptoms.realmGet$lossSmell());
            unmanagedCopy.realmSet$lossSmellRating(symptoms.realmGet$lossSmellRating());
            unmanagedCopy.realmSet$lossTaste(symptoms.realmGet$lossTaste());
            unmanagedCopy.realmSet$lossTasteRating(symptoms.realmGet$lossTasteRating());
            unmanagedCopy.realmSet$other(symptoms.realmGet$other());
            unmanagedCopy.realmSet$othersList(symptoms.realmGet$othersList());
            unmanagedCopy.realmSet$medication(symptoms.realmGet$medication());
            unmanagedCopy.realmSet$medicationList(symptoms.realmGet$medicationList());
            unmanagedCopy.realmSet$menstrualCycle(symptoms.realmGet$menstrualCycle());
            unmanagedCopy.realmSet$none(symptoms.realmGet$none());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        // SurveyStressed copies three properties.
        if (clazz.equals(SurveyStressed.class)) {
            SurveyStressed stressed = (SurveyStressed) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = y0_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(stressed);
            SurveyStressed unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SurveyStressed();
                cache.put(stressed, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SurveyStressed) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SurveyStressed) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) stressed).a().f;
            // stress is copied as the object realmGet$stress returns; k() shows that getter
            // returns a Number.
            unmanagedCopy.realmSet$surveyDate(stressed.realmGet$surveyDate());
            unmanagedCopy.realmSet$surveyName(stressed.realmGet$surveyName());
            unmanagedCopy.realmSet$stress(stressed.realmGet$stress());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        // SurveyIllnessDiagnosis copies 19 properties, diagnosisDate through other, each through
        // its setter.
        if (clazz.equals(SurveyIllnessDiagnosis.class)) {
            SurveyIllnessDiagnosis diagnosis = (SurveyIllnessDiagnosis) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = w0_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(diagnosis);
            SurveyIllnessDiagnosis unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SurveyIllnessDiagnosis();
                cache.put(diagnosis, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SurveyIllnessDiagnosis) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SurveyIllnessDiagnosis) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) diagnosis).a().f;
            unmanagedCopy.realmSet$diagnosisDate(diagnosis.realmGet$diagnosisDate());
            unmanagedCopy.realmSet$influenza(diagnosis.realmGet$influenza());
            unmanagedCopy.realmSet$influenzaA(diagnosis.realmGet$influenzaA());
            unmanagedCopy.realmSet$influenzaA_H1(diagnosis.realmGet$influenzaA_H1());
            unmanagedCopy.realmSet$influenzaA_H3(diagnosis.realmGet$influenzaA_H3());
            unmanagedCopy.realmSet$influenzaA_2009_H1N1(diagnosis.realmGet$influenzaA_2009_H1N1());
            unmanagedCopy.realmSet$influenzaB(diagnosis.realmGet$influenzaB());
            unmanagedCopy.realmSet$coronavirus(diagnosis.realmGet$coronavirus());
            unmanagedCopy.realmSet$dontKnow(diagnosis.realmGet$dontKnow());
            unmanagedCopy.realmSet$rsv(diagnosis.realmGet$rsv());
            unmanagedCopy.realmSet$rhinovirus(diagnosis.realmGet$rhinovirus());
            unmanagedCopy.realmSet$enterovirus(diagnosis.realmGet$enterovirus());
            unmanagedCopy.realmSet$adenovirus(diagnosis.realmGet$adenovirus());
            unmanagedCopy.realmSet$chlamydiaPneumoniae(diagnosis.realmGet$chlamydiaPneumoniae());
            unmanagedCopy.realmSet$mycoplasmaPneumoniae(diagnosis.realmGet$mycoplasmaPneumoniae());
            unmanagedCopy.realmSet$paraInfluenza(diagnosis.realmGet$paraInfluenza());
            unmanagedCopy.realmSet$humanMetapneumovirus(diagnosis.realmGet$humanMetapneumovirus());
            unmanagedCopy.realmSet$crohns_flare(diagnosis.realmGet$crohns_flare());
            unmanagedCopy.realmSet$other(diagnosis.realmGet$other());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        // The two lists are rebuilt as new K_2 objects holding copies of each MedicationData made
        // by j0_2.d, so the result shares no list object with the source.
        if (clazz.equals(SurveyExposomeMedication.class)) {
            SurveyExposomeMedication medication = (SurveyExposomeMedication) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = u0_2.e;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(medication);
            SurveyExposomeMedication unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SurveyExposomeMedication();
                cache.put(medication, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SurveyExposomeMedication) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SurveyExposomeMedication) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) medication).a().f;
            unmanagedCopy.realmSet$surveyDate(medication.realmGet$surveyDate());
            unmanagedCopy.realmSet$nothingChanged(medication.realmGet$nothingChanged());
            unmanagedCopy.realmSet$takingNewMed(medication.realmGet$takingNewMed());
            unmanagedCopy.realmSet$stoppedTakingMed(medication.realmGet$stoppedTakingMed());
            // newMedData.size() is read once into size before the loop, and items are taken by
            // index from 0 to size - 1.
            K_2 newMedData = medication.realmGet$newMedData();
            K_2 unmanagedNewMedData = new K_2();
            unmanagedCopy.realmSet$newMedData(unmanagedNewMedData);
            int size = newMedData.size();
            for (int index = 0; index < size; index++) {
                // Items are passed to j0_2.d with 1 and the shared cache, whereas a MedicationData
                // copied directly by this method is passed 0.
                unmanagedNewMedData.add(j0_2.d((MedicationData) newMedData.get(index), 1, cache));
            }
            K_2 stoppedMedData = medication.realmGet$stoppedMedData();
            // stoppedMedData gets its own new K_2, attached to the copy before its loop runs, like
            // newMedData.
            K_2 unmanagedStoppedMedData = new K_2();
            unmanagedCopy.realmSet$stoppedMedData(unmanagedStoppedMedData);
            int stoppedSize = stoppedMedData.size();
            // Starts from i, which is still 0 here; the loop index is the method-level variable
            // declared at the top.
            for (; i < stoppedSize; i++) {
                unmanagedStoppedMedData.add(j0_2.d((MedicationData) stoppedMedData.get(i), 1, cache));
            }
            // surveyName is copied after both lists, matching its position after the list
            // properties in b().
            unmanagedCopy.realmSet$surveyName(medication.realmGet$surveyName());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        if (clazz.equals(SurveyData.class)) {
            // SurveyData copies its two String lists by building new lists for the copy.
            SurveyData data = (SurveyData) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = s0.e;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(data);
            SurveyData unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SurveyData();
                cache.put(data, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SurveyData) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SurveyData) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) data).a().f;
            unmanagedCopy.realmSet$surveyDate(data.realmGet$surveyDate());
            unmanagedCopy.realmSet$surveyName(data.realmGet$surveyName());
            // A fresh K_2 is attached before addAll, so the copy's answers is a separate list
            // object holding the same String elements; questions gets the same treatment just
            // below.
            unmanagedCopy.realmSet$answers(new K_2());
            unmanagedCopy.realmGet$answers().addAll(data.realmGet$answers());
            unmanagedCopy.realmSet$questions(new K_2());
            unmanagedCopy.realmGet$questions().addAll(data.realmGet$questions());
            // dateKey is copied last, after both lists.
            unmanagedCopy.realmSet$dateKey(data.realmGet$dateKey());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        if (clazz.equals(SurveyCovidTest.class)) {
            // source is declared as q0_2 while the copy is a plain SurveyCovidTest; apart from the
            // names the branch follows the same cache steps as the others.
            q0_2 source = (SurveyCovidTest) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = p0_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(source);
            SurveyCovidTest test;
            if (cachedData == null) {
                test = new SurveyCovidTest();
                cache.put(source, new io.realm.internal.w_2(0, test));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    test = (SurveyCovidTest) cachedObject;
                    return (L_2) clazz.cast(test);
                }
                test = (SurveyCovidTest) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) source).a().f;
            // The 28 properties are copied in b()'s order, positive through nasalTestAtHome,
            // including covidTestDate, the key a() searches by.
            test.realmSet$positive(source.realmGet$positive());
            test.realmSet$negative(source.realmGet$negative());
            test.realmSet$inconclusive(source.realmGet$inconclusive());
            test.realmSet$positiveIGM(source.realmGet$positiveIGM());
            test.realmSet$positiveIGG(source.realmGet$positiveIGG());
            test.realmSet$positiveIGGIGM(source.realmGet$positiveIGGIGM());
            test.realmSet$iggIgm(source.realmGet$iggIgm());
            test.realmSet$recoveredDate(source.realmGet$recoveredDate());
            test.realmSet$onsetDate(source.realmGet$onsetDate());
            test.realmSet$atHome(source.realmGet$atHome());
            test.realmSet$atHospital(source.realmGet$atHospital());
            test.realmSet$noLongHaulerSymptom(source.realmGet$noLongHaulerSymptom());
            test.realmSet$brainFog(source.realmGet$brainFog());
            test.realmSet$difficultyConsentrating(source.realmGet$difficultyConsentrating());
            test.realmSet$memoryChallenges(source.realmGet$memoryChallenges());
            test.realmSet$neuropathy(source.realmGet$neuropathy());
            test.realmSet$calfCramps(source.realmGet$calfCramps());
            test.realmSet$lethargy(source.realmGet$lethargy());
            test.realmSet$recovered(source.realmGet$recovered());
            test.realmSet$experiencedSymptoms(source.realmGet$experiencedSymptoms());
            test.realmSet$symptomType(source.realmGet$symptomType());
            test.realmSet$covidTestDate(source.realmGet$covidTestDate());
            test.realmSet$testNasalResult(source.realmGet$testNasalResult());
            test.realmSet$testSalivaResult(source.realmGet$testSalivaResult());
            test.realmSet$testAntibodyResult(source.realmGet$testAntibodyResult());
            test.realmSet$asymptomatic(source.realmGet$asymptomatic());
            test.realmSet$salivaTestAtHome(source.realmGet$salivaTestAtHome());
            test.realmSet$nasalTestAtHome(source.realmGet$nasalTestAtHome());
            return (L_2) clazz.cast(test);
        }
        // SurveyAutismSymptoms copies four properties, symptomDate through answersData.
        if (clazz.equals(SurveyAutismSymptoms.class)) {
            SurveyAutismSymptoms symptoms = (SurveyAutismSymptoms) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = n0_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(symptoms);
            SurveyAutismSymptoms unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SurveyAutismSymptoms();
                cache.put(symptoms, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SurveyAutismSymptoms) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SurveyAutismSymptoms) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) symptoms).a().f;
            unmanagedCopy.realmSet$symptomDate(symptoms.realmGet$symptomDate());
            unmanagedCopy.realmSet$timesData(symptoms.realmGet$timesData());
            unmanagedCopy.realmSet$questionsData(symptoms.realmGet$questionsData());
            unmanagedCopy.realmSet$answersData(symptoms.realmGet$answersData());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        // SurveyActivities is copied inline here even though a() and k() forward it to l0_2.
        if (clazz.equals(SurveyActivities.class)) {
            SurveyActivities activities = (SurveyActivities) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = l0_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(activities);
            SurveyActivities unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SurveyActivities();
                cache.put(activities, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SurveyActivities) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SurveyActivities) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) activities).a().f;
            // 23 properties, activitiesDate through other, in the order b() registers them.
            unmanagedCopy.realmSet$activitiesDate(activities.realmGet$activitiesDate());
            unmanagedCopy.realmSet$none(activities.realmGet$none());
            unmanagedCopy.realmSet$feelingIll(activities.realmGet$feelingIll());
            unmanagedCopy.realmSet$travel(activities.realmGet$travel());
            unmanagedCopy.realmSet$airTravel(activities.realmGet$airTravel());
            unmanagedCopy.realmSet$otherTravel(activities.realmGet$otherTravel());
            unmanagedCopy.realmSet$fatigue(activities.realmGet$fatigue());
            unmanagedCopy.realmSet$poorSleep(activities.realmGet$poorSleep());
            unmanagedCopy.realmSet$stress(activities.realmGet$stress());
            unmanagedCopy.realmSet$elevatedStress(activities.realmGet$elevatedStress());
            unmanagedCopy.realmSet$workStress(activities.realmGet$workStress());
            unmanagedCopy.realmSet$homeStress(activities.realmGet$homeStress());
            unmanagedCopy.realmSet$otherStress(activities.realmGet$otherStress());
            unmanagedCopy.realmSet$changeMood(activities.realmGet$changeMood());
            unmanagedCopy.realmSet$menstruation(activities.realmGet$menstruation());
            unmanagedCopy.realmSet$intenseExercise(activities.realmGet$intenseExercise());
            unmanagedCopy.realmSet$socialGathering(activities.realmGet$socialGathering());
            unmanagedCopy.realmSet$alcoholDrugConsumption(activities.realmGet$alcoholDrugConsumption());
            unmanagedCopy.realmSet$food(activities.realmGet$food());
            unmanagedCopy.realmSet$entertainment(activities.realmGet$entertainment());
            unmanagedCopy.realmSet$injury(activities.realmGet$injury());
            unmanagedCopy.realmSet$altitudeChange(activities.realmGet$altitudeChange());
            unmanagedCopy.realmSet$other(activities.realmGet$other());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        if (clazz.equals(MedicationData.class)) {
            // MedicationData is the one class this method forwards, to j0_2.d with 0, the same
            // value the inline branches store for a fresh copy.
            return (L_2) clazz.cast(j0_2.d((MedicationData) realmObject, 0, cache));
        }
        // CollectSampleData copies seven properties, the three monitor flags included.
        if (clazz.equals(CollectSampleData.class)) {
            CollectSampleData data = (CollectSampleData) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = h0_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(data);
            CollectSampleData unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new CollectSampleData();
                cache.put(data, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (CollectSampleData) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (CollectSampleData) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) data).a().f;
            unmanagedCopy.realmSet$surveyDate(data.realmGet$surveyDate());
            unmanagedCopy.realmSet$surveyName(data.realmGet$surveyName());
            unmanagedCopy.realmSet$code(data.realmGet$code());
            unmanagedCopy.realmSet$sampleType(data.realmGet$sampleType());
            // The three monitor flags are copied as the Boolean values that k() shows these
            // getters return.
            unmanagedCopy.realmSet$monitorStatusWearing(data.realmGet$monitorStatusWearing());
            unmanagedCopy.realmSet$monitorStatusNearby(data.realmGet$monitorStatusNearby());
            unmanagedCopy.realmSet$monitorStatusOther(data.realmGet$monitorStatusOther());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        // Temperature, Steps, Respiration, Oxygen and Heart each copy their reading and then the
        // same five shared properties: timestamp, daystamp, hourstamp, uploaded and dataType.
        if (clazz.equals(SensomicsTemperature.class)) {
            SensomicsTemperature temperature = (SensomicsTemperature) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = f0_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(temperature);
            SensomicsTemperature unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SensomicsTemperature();
                cache.put(temperature, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SensomicsTemperature) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SensomicsTemperature) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) temperature).a().f;
            // temperature is the reading; the shared properties follow it in the order b()
            // registers them.
            unmanagedCopy.realmSet$temperature(temperature.realmGet$temperature());
            unmanagedCopy.realmSet$timestamp(temperature.realmGet$timestamp());
            unmanagedCopy.realmSet$daystamp(temperature.realmGet$daystamp());
            unmanagedCopy.realmSet$hourstamp(temperature.realmGet$hourstamp());
            unmanagedCopy.realmSet$uploaded(temperature.realmGet$uploaded());
            unmanagedCopy.realmSet$dataType(temperature.realmGet$dataType());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        if (clazz.equals(SensomicsSteps.class)) {
            // SensomicsSteps mirrors the Temperature branch with steps as its reading.
            SensomicsSteps steps = (SensomicsSteps) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = d0_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(steps);
            SensomicsSteps unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SensomicsSteps();
                cache.put(steps, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SensomicsSteps) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SensomicsSteps) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) steps).a().f;
            unmanagedCopy.realmSet$steps(steps.realmGet$steps());
            unmanagedCopy.realmSet$timestamp(steps.realmGet$timestamp());
            unmanagedCopy.realmSet$daystamp(steps.realmGet$daystamp());
            unmanagedCopy.realmSet$hourstamp(steps.realmGet$hourstamp());
            unmanagedCopy.realmSet$uploaded(steps.realmGet$uploaded());
            unmanagedCopy.realmSet$dataType(steps.realmGet$dataType());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        if (clazz.equals(SensomicsSleep.class)) {
            // SensomicsSleep uses its own accessor names rather than the shared ones.
            SensomicsSleep sleep = (SensomicsSleep) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = b0_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(sleep);
            SensomicsSleep unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SensomicsSleep();
                cache.put(sleep, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SensomicsSleep) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SensomicsSleep) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) sleep).a().f;
            // Sleep uses the capitalised accessors realmGet$dayStamp, realmGet$hourStamp and
            // realmGet$timeStamp, and also copies isHistory and uniqueDayTimeStamp, eight
            // properties in all.
            unmanagedCopy.realmSet$dayStamp(sleep.realmGet$dayStamp());
            unmanagedCopy.realmSet$duration(sleep.realmGet$duration());
            unmanagedCopy.realmSet$hourStamp(sleep.realmGet$hourStamp());
            unmanagedCopy.realmSet$sleepType(sleep.realmGet$sleepType());
            unmanagedCopy.realmSet$timeStamp(sleep.realmGet$timeStamp());
            unmanagedCopy.realmSet$uploaded(sleep.realmGet$uploaded());
            unmanagedCopy.realmSet$isHistory(sleep.realmGet$isHistory());
            unmanagedCopy.realmSet$uniqueDayTimeStamp(sleep.realmGet$uniqueDayTimeStamp());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        if (clazz.equals(SensomicsRespiration.class)) {
            // SensomicsRespiration copies respirationRate and then the five shared properties.
            SensomicsRespiration respiration = (SensomicsRespiration) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = Z_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(respiration);
            SensomicsRespiration unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SensomicsRespiration();
                cache.put(respiration, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SensomicsRespiration) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SensomicsRespiration) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) respiration).a().f;
            unmanagedCopy.realmSet$respirationRate(respiration.realmGet$respirationRate());
            unmanagedCopy.realmSet$timestamp(respiration.realmGet$timestamp());
            unmanagedCopy.realmSet$daystamp(respiration.realmGet$daystamp());
            unmanagedCopy.realmSet$hourstamp(respiration.realmGet$hourstamp());
            unmanagedCopy.realmSet$uploaded(respiration.realmGet$uploaded());
            unmanagedCopy.realmSet$dataType(respiration.realmGet$dataType());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        if (clazz.equals(SensomicsOxygen.class)) {
            // SensomicsOxygen copies oxygen and then the five shared properties.
            SensomicsOxygen oxygen = (SensomicsOxygen) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = X_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(oxygen);
            SensomicsOxygen unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SensomicsOxygen();
                cache.put(oxygen, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SensomicsOxygen) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SensomicsOxygen) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) oxygen).a().f;
            unmanagedCopy.realmSet$oxygen(oxygen.realmGet$oxygen());
            unmanagedCopy.realmSet$timestamp(oxygen.realmGet$timestamp());
            unmanagedCopy.realmSet$daystamp(oxygen.realmGet$daystamp());
            unmanagedCopy.realmSet$hourstamp(oxygen.realmGet$hourstamp());
            unmanagedCopy.realmSet$uploaded(oxygen.realmGet$uploaded());
            unmanagedCopy.realmSet$dataType(oxygen.realmGet$dataType());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        if (clazz.equals(SensomicsHeart.class)) {
            // SensomicsHeart copies heartRate and then the five shared properties.
            SensomicsHeart heart = (SensomicsHeart) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = V_2.c;
            io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(heart);
            SensomicsHeart unmanagedCopy;
            if (cachedData == null) {
                unmanagedCopy = new SensomicsHeart();
                cache.put(heart, new io.realm.internal.w_2(0, unmanagedCopy));
            } else {
                int cachedDepth = cachedData.a;
                N_2 cachedObject = cachedData.b;
                if (cachedDepth <= 0) {
                    unmanagedCopy = (SensomicsHeart) cachedObject;
                    return (L_2) clazz.cast(unmanagedCopy);
                }
                unmanagedCopy = (SensomicsHeart) cachedObject;
                cachedData.a = 0;
            }
            v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) heart).a().f;
            unmanagedCopy.realmSet$heartRate(heart.realmGet$heartRate());
            unmanagedCopy.realmSet$timestamp(heart.realmGet$timestamp());
            unmanagedCopy.realmSet$daystamp(heart.realmGet$daystamp());
            unmanagedCopy.realmSet$hourstamp(heart.realmGet$hourstamp());
            unmanagedCopy.realmSet$uploaded(heart.realmGet$uploaded());
            unmanagedCopy.realmSet$dataType(heart.realmGet$dataType());
            return (L_2) clazz.cast(unmanagedCopy);
        }
        // Any class that matched none of the seventeen tests and is not SensomicsBlood throws the
        // value built by y_2.f.
        if (!clazz.equals(SensomicsBlood.class)) {
            throw io.realm.internal.y_2.f(clazz);
        }
        // SensomicsBlood copies seven properties: bloodHigh and bloodLow, then the five shared
        // ones.
        SensomicsBlood blood = (SensomicsBlood) realmObject;
        OsObjectSchemaInfo expectedSchemaInfo = T_2.c;
        // The cache rules here are the same as above: a fresh entry is stored with 0, an entry at
        // 0 or below returns the stored copy, and a higher one is refilled and set to 0.
        io.realm.internal.w_2 cachedData = (io.realm.internal.w_2) cache.get(blood);
        SensomicsBlood unmanagedCopy;
        if (cachedData == null) {
            unmanagedCopy = new SensomicsBlood();
            cache.put(blood, new io.realm.internal.w_2(0, unmanagedCopy));
        } else {
            int cachedDepth = cachedData.a;
            N_2 cachedObject = cachedData.b;
            if (cachedDepth <= 0) {
                unmanagedCopy = (SensomicsBlood) cachedObject;
                return (L_2) clazz.cast(unmanagedCopy);
            }
            unmanagedCopy = (SensomicsBlood) cachedObject;
            cachedData.a = 0;
        }
        v_2 objectRealm = (v_2) (d_2) ((io.realm.internal.x_2) blood).a().f;
        unmanagedCopy.realmSet$bloodHigh(blood.realmGet$bloodHigh());
        unmanagedCopy.realmSet$bloodLow(blood.realmGet$bloodLow());
        unmanagedCopy.realmSet$timestamp(blood.realmGet$timestamp());
        unmanagedCopy.realmSet$daystamp(blood.realmGet$daystamp());
        unmanagedCopy.realmSet$hourstamp(blood.realmGet$hourstamp());
        unmanagedCopy.realmSet$uploaded(blood.realmGet$uploaded());
        unmanagedCopy.realmSet$dataType(blood.realmGet$dataType());
        return (L_2) clazz.cast(unmanagedCopy);
    }

    /**
     * Every model class ends in a throw: each of the eighteen gets the value y_2.h builds from its
     * fully qualified name, and any other class gets the value from y_2.f. No branch uses realm,
     * newObject or cache, and the method never returns normally.
     */
    @Override
    public final void o(v_2 realm, L_2 newObject, L_2 realmObject, HashMap cache) {
        // Taken from the superclass without an x_2 check, like c(); the class only decides which
        // value is thrown.
        Class clazz = realmObject.getClass().getSuperclass();

        // Names are passed fully qualified, so the two packages stay distinct:
        // edu.stanford.scgpm.phd.model.realm for the survey classes, MedicationData and
        // CollectSampleData, and edu.stanford.scgpm.phd.model for the sensor classes.
        if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyVaccination.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.realm.SurveyVaccination");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveySymptoms.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.realm.SurveySymptoms");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyStressed.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.realm.SurveyStressed");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyData.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.realm.SurveyData");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyCovidTest.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.realm.SurveyCovidTest");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyAutismSymptoms.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.realm.SurveyAutismSymptoms");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyActivities.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.realm.SurveyActivities");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.MedicationData.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.realm.MedicationData");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.CollectSampleData.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.realm.CollectSampleData");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsTemperature.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.SensomicsTemperature");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsSteps.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.SensomicsSteps");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsSleep.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.SensomicsSleep");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsRespiration.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.SensomicsRespiration");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsOxygen.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.SensomicsOxygen");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsHeart.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.SensomicsHeart");
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsBlood.class)) {
            throw io.realm.internal.y_2.h("edu.stanford.scgpm.phd.model.SensomicsBlood");
        } else {
            // Classes outside the set get the value from y_2.f, the same as in the other
            // dispatchers.
            throw io.realm.internal.y_2.f(clazz);
        }
    }

    /**
     * Builds a new map on each call from each model class to its static OsObjectSchemaInfo, the
     * same fields a(), b() and c() read into expectedSchemaInfo; changes a caller makes to the
     * returned map itself do not carry over to later calls.
     */
    @Override
    public final HashMap e() {
        // Capacity 18 again covers all eighteen entries without a resize: 32 buckets with a
        // threshold of 24.
        HashMap map = new HashMap(18);
        // Each class is paired with the static field of its instance type: SurveyVaccination with
        // C0_2.c, SurveySymptoms with A0_2.c, and so on down the list.
        map.put(SurveyVaccination.class, C0_2.c);
        map.put(SurveySymptoms.class, A0_2.c);
        map.put(SurveyStressed.class, y0_2.c);
        map.put(SurveyIllnessDiagnosis.class, w0_2.c);
        // SurveyExposomeMedication and SurveyData take their schema info from field e and
        // MedicationData from d, while the others use c, matching the fields read in the class
        // branches above.
        map.put(SurveyExposomeMedication.class, u0_2.e);
        map.put(SurveyData.class, s0.e);
        map.put(SurveyCovidTest.class, p0_2.c);
        map.put(SurveyAutismSymptoms.class, n0_2.c);
        map.put(SurveyActivities.class, l0_2.c);
        map.put(MedicationData.class, j0_2.d);
        map.put(CollectSampleData.class, h0_2.c);
        map.put(SensomicsTemperature.class, f0_2.c);
        map.put(SensomicsSteps.class, d0_2.c);
        map.put(SensomicsSleep.class, b0_2.c);
        map.put(SensomicsRespiration.class, Z_2.c);
        map.put(SensomicsOxygen.class, X_2.c);
        map.put(SensomicsHeart.class, V_2.c);
        map.put(SensomicsBlood.class, T_2.c);
        // A new map is returned on every call, so two calls yield distinct maps with equal
        // content.
        return map;
    }

    /**
     * Returns the shared unmodifiable set rather than a copy; the same object comes back on every
     * call.
     */
    @Override
    public final Set g() {
        return MODEL_CLASSES;
    }

    /**
     * Returns the table name for a model class: its simple name, the same string b() passes to
     * schemaInfo.a and d() maps back to the class. A null class fails with NullPointerException at
     * the first equals call, and a class outside the set throws the value from y_2.f.
     */
    @Override
    public final String i(Class clazz) {
        // Each string equals the simple class name, so d(i(c)) returns c for each of the eighteen
        // classes.
        if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyVaccination.class)) {
            return "SurveyVaccination";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveySymptoms.class)) {
            return "SurveySymptoms";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyStressed.class)) {
            return "SurveyStressed";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis.class)) {
            return "SurveyIllnessDiagnosis";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication.class)) {
            return "SurveyExposomeMedication";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyData.class)) {
            return "SurveyData";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyCovidTest.class)) {
            return "SurveyCovidTest";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyAutismSymptoms.class)) {
            return "SurveyAutismSymptoms";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyActivities.class)) {
            return "SurveyActivities";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.MedicationData.class)) {
            return "MedicationData";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.CollectSampleData.class)) {
            return "CollectSampleData";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsTemperature.class)) {
            return "SensomicsTemperature";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsSteps.class)) {
            return "SensomicsSteps";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsSleep.class)) {
            return "SensomicsSleep";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsRespiration.class)) {
            return "SensomicsRespiration";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsOxygen.class)) {
            return "SensomicsOxygen";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsHeart.class)) {
            return "SensomicsHeart";
        } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsBlood.class)) {
            return "SensomicsBlood";
        } else {
            throw io.realm.internal.y_2.f(clazz);
        }
    }

    /**
     * True only for SurveySymptoms, SurveyCovidTest, SurveyAutismSymptoms and SurveyActivities,
     * the classes for which a() either searches by key or forwards update. Unlike the other tests
     * in this class it uses isAssignableFrom, so a subclass of one of these four also yields true,
     * and a class outside the set yields false instead of throwing.
     */
    @Override
    public final boolean j(Class clazz) {
        // isAssignableFrom throws NullPointerException for a null argument, so a null clazz fails
        // at the first test.
        return SurveySymptoms.class.isAssignableFrom(clazz) || SurveyCovidTest.class.isAssignableFrom(clazz)
                || SurveyAutismSymptoms.class.isAssignableFrom(clazz) || SurveyActivities.class.isAssignableFrom(clazz);
    }

    /**
     * Writes realmObject into realm's table directly and returns its row key: a non-frozen x_2
     * instance from the same realm returns the long its proxy gives without writing,
     * SurveySymptoms and SurveyAutismSymptoms reuse the row with the same key value, and the other
     * inline classes always create a row. cache maps each written object to its Long row key,
     * which the SurveyExposomeMedication branch reads back to link list items.
     */
    @Override
    public final long k(v_2 realm, L_2 realmObject, HashMap cache) {
        // Same class selection as a(): x_2 instances by superclass, other objects by their own
        // class.
        Class<?> clazz = realmObject instanceof io.realm.internal.x_2 ? realmObject.getClass().getSuperclass() : realmObject.getClass();

        if (clazz.equals(SurveyVaccination.class)) {
            SurveyVaccination vaccination = (SurveyVaccination) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = C0_2.c;
            // A non-frozen x_2 instance whose c.c equals realm's is already stored there, so the
            // value from its proxy is returned and nothing is written; a frozen one is written
            // like an unmanaged object.
            if (vaccination instanceof io.realm.internal.x_2 && !N_2.isFrozen(vaccination)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) vaccination;
                // Unlike a(), there is no test of field b here, only of c.c; a managed object from
                // a realm with a different c.c is written like an unmanaged one.
                if ((d_2) proxy.a().f != null && ((d_2) proxy.a().f).c.c.equals(realm.c.c)) {
                    return ((io.realm.internal.z_2) proxy.a().d).D();
                }
            }
            // table.a is read once into tablePtr, which every Table.native call below takes as its
            // first argument.
            Table table = realm.k.c(SurveyVaccination.class);
            long tablePtr = table.a;
            B0_2 columnInfo = (B0_2) realm.k.a(SurveyVaccination.class);
            // SurveyVaccination has no key column, so createRow makes a fresh row on every call;
            // the key goes into cache at once, so the object maps to this row while its fields are
            // still being written.
            long rowKey = OsObject.createRow(table);
            cache.put(vaccination, rowKey);
            // Each String property is written with nativeSetString when present and nativeSetNull
            // when null, so a null in the object becomes a null in the column.
            String vaccinationDate = vaccination.realmGet$vaccinationDate();
            if (vaccinationDate != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, vaccinationDate, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.e, rowKey, false);
            }
            String covidDose1Date = vaccination.realmGet$covidDose1Date();
            if (covidDose1Date != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, covidDose1Date, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.f, rowKey, false);
            }
            String covidDose2Date = vaccination.realmGet$covidDose2Date();
            if (covidDose2Date != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, covidDose2Date, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.g, rowKey, false);
            }
            String fluDate = vaccination.realmGet$fluDate();
            if (fluDate != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, fluDate, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.h, rowKey, false);
            }
            String otherDate = vaccination.realmGet$otherDate();
            if (otherDate != null) {
                Table.nativeSetString(tablePtr, columnInfo.i, rowKey, otherDate, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.i, rowKey, false);
            }
            String covid = vaccination.realmGet$covid();
            if (covid != null) {
                Table.nativeSetString(tablePtr, columnInfo.j, rowKey, covid, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.j, rowKey, false);
            }
            String dose1 = vaccination.realmGet$dose1();
            if (dose1 != null) {
                Table.nativeSetString(tablePtr, columnInfo.k, rowKey, dose1, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.k, rowKey, false);
            }
            String dose2 = vaccination.realmGet$dose2();
            if (dose2 != null) {
                Table.nativeSetString(tablePtr, columnInfo.l, rowKey, dose2, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.l, rowKey, false);
            }
            String dose3 = vaccination.realmGet$dose3();
            if (dose3 != null) {
                Table.nativeSetString(tablePtr, columnInfo.m, rowKey, dose3, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.m, rowKey, false);
            }
            String flu = vaccination.realmGet$flu();
            if (flu != null) {
                Table.nativeSetString(tablePtr, columnInfo.n, rowKey, flu, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.n, rowKey, false);
            }
            String other = vaccination.realmGet$other();
            if (other != null) {
                Table.nativeSetString(tablePtr, columnInfo.o, rowKey, other, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.o, rowKey, false);
            }
            String providerDose1 = vaccination.realmGet$providerDose1();
            if (providerDose1 != null) {
                Table.nativeSetString(tablePtr, columnInfo.p, rowKey, providerDose1, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.p, rowKey, false);
            }
            String providerDose2 = vaccination.realmGet$providerDose2();
            if (providerDose2 != null) {
                Table.nativeSetString(tablePtr, columnInfo.q, rowKey, providerDose2, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.q, rowKey, false);
            }
            String providerDose3 = vaccination.realmGet$providerDose3();
            if (providerDose3 != null) {
                Table.nativeSetString(tablePtr, columnInfo.r, rowKey, providerDose3, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.r, rowKey, false);
            }
            String covidDose3Date = vaccination.realmGet$covidDose3Date();
            if (covidDose3Date != null) {
                Table.nativeSetString(tablePtr, columnInfo.s, rowKey, covidDose3Date, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.s, rowKey, false);
            }
            String dose4 = vaccination.realmGet$dose4();
            if (dose4 != null) {
                Table.nativeSetString(tablePtr, columnInfo.t, rowKey, dose4, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.t, rowKey, false);
            }
            String providerDose4 = vaccination.realmGet$providerDose4();
            if (providerDose4 != null) {
                Table.nativeSetString(tablePtr, columnInfo.u, rowKey, providerDose4, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.u, rowKey, false);
            }
            String covidDose4Date = vaccination.realmGet$covidDose4Date();
            if (covidDose4Date != null) {
                Table.nativeSetString(tablePtr, columnInfo.v, rowKey, covidDose4Date, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.v, rowKey, false);
            }
            String dose5 = vaccination.realmGet$dose5();
            if (dose5 != null) {
                Table.nativeSetString(tablePtr, columnInfo.w, rowKey, dose5, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.w, rowKey, false);
            }
            String providerDose5 = vaccination.realmGet$providerDose5();
            if (providerDose5 != null) {
                Table.nativeSetString(tablePtr, columnInfo.x, rowKey, providerDose5, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.x, rowKey, false);
            }
            String covidDose5Date = vaccination.realmGet$covidDose5Date();
            if (covidDose5Date != null) {
                Table.nativeSetString(tablePtr, columnInfo.y, rowKey, covidDose5Date, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.y, rowKey, false);
            }
            String dose6 = vaccination.realmGet$dose6();
            if (dose6 != null) {
                Table.nativeSetString(tablePtr, columnInfo.z, rowKey, dose6, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.z, rowKey, false);
            }
            String providerDose6 = vaccination.realmGet$providerDose6();
            if (providerDose6 != null) {
                Table.nativeSetString(tablePtr, columnInfo.A, rowKey, providerDose6, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.A, rowKey, false);
            }
            String covidDose6Date = vaccination.realmGet$covidDose6Date();
            if (covidDose6Date != null) {
                Table.nativeSetString(tablePtr, columnInfo.B, rowKey, covidDose6Date, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.B, rowKey, false);
            }
            String dose7 = vaccination.realmGet$dose7();
            if (dose7 != null) {
                Table.nativeSetString(tablePtr, columnInfo.C, rowKey, dose7, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.C, rowKey, false);
            }
            String providerDose7 = vaccination.realmGet$providerDose7();
            if (providerDose7 != null) {
                Table.nativeSetString(tablePtr, columnInfo.D, rowKey, providerDose7, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.D, rowKey, false);
            }
            String covidDose7Date = vaccination.realmGet$covidDose7Date();
            if (covidDose7Date != null) {
                // The last property returns from inside its branch; the null case falls through to
                // the final nativeSetNull and returns the same rowKey.
                Table.nativeSetString(tablePtr, columnInfo.E, rowKey, covidDose7Date, false);
                return rowKey;
            }
            Table.nativeSetNull(tablePtr, columnInfo.E, rowKey, false);
            return rowKey;
        }
        if (clazz.equals(SurveySymptoms.class)) {
            SurveySymptoms symptoms = (SurveySymptoms) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = A0_2.c;
            // Same early return as the other inline branches, checked before any key search.
            if (symptoms instanceof io.realm.internal.x_2 && !N_2.isFrozen(symptoms)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) symptoms;
                if ((d_2) proxy.a().f != null && ((d_2) proxy.a().f).c.c.equals(realm.c.c)) {
                    return ((io.realm.internal.z_2) proxy.a().d).D();
                }
            }
            Table table = realm.k.c(SurveySymptoms.class);
            long tablePtr = table.a;
            z0 columnInfo = (z0) realm.k.a(SurveySymptoms.class);
            // The key column is e, symptomDate, as registered first in b().
            long pkColumnKey = columnInfo.e;
            String symptomDate = symptoms.realmGet$symptomDate();
            long foundKey;
            // A null symptomDate is searched with nativeFindFirstNull and, when nothing matches,
            // createRowWithPrimaryKey is given that null as the key.
            if (symptomDate == null) {
                foundKey = Table.nativeFindFirstNull(tablePtr, pkColumnKey);
            } else {
                foundKey = Table.nativeFindFirstString(tablePtr, pkColumnKey, symptomDate);
            }
            // Reuse the row with this primary key or create a new one
            long rowKey = foundKey == -1L ? OsObject.createRowWithPrimaryKey(table, pkColumnKey, symptomDate) : foundKey;
            // The key column is not written again below: a new row gets symptomDate through
            // createRowWithPrimaryKey and a found row already holds it. For example, two unmanaged
            // objects with equal symptomDate written in turn land on one row, the second's values
            // replacing the first's in columns f through I.
            cache.put(symptoms, rowKey);
            // From here on every property except the key is written, f through I, whether the row
            // is new or reused.
            String howYouFeel = symptoms.realmGet$howYouFeel();
            if (howYouFeel != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, howYouFeel, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.f, rowKey, false);
            }
            String achePain = symptoms.realmGet$achePain();
            if (achePain != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, achePain, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.g, rowKey, false);
            }
            String achePainRating = symptoms.realmGet$achePainRating();
            if (achePainRating != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, achePainRating, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.h, rowKey, false);
            }
            String cough = symptoms.realmGet$cough();
            if (cough != null) {
                Table.nativeSetString(tablePtr, columnInfo.i, rowKey, cough, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.i, rowKey, false);
            }
            String coughRating = symptoms.realmGet$coughRating();
            if (coughRating != null) {
                Table.nativeSetString(tablePtr, columnInfo.j, rowKey, coughRating, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.j, rowKey, false);
            }
            String diarrhea = symptoms.realmGet$diarrhea();
            if (diarrhea != null) {
                Table.nativeSetString(tablePtr, columnInfo.k, rowKey, diarrhea, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.k, rowKey, false);
            }
            String diarrheaRating = symptoms.realmGet$diarrheaRating();
            if (diarrheaRating != null) {
                Table.nativeSetString(tablePtr, columnInfo.l, rowKey, diarrheaRating, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.l, rowKey, false);
            }
            String fatigue = symptoms.realmGet$fatigue();
            if (fatigue != null) {
                Table.nativeSetString(tablePtr, columnInfo.m, rowKey, fatigue, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.m, rowKey, false);
            }
            String fatigueRating = symptoms.realmGet$fatigueRating();
            if (fatigueRating != null) {
                Table.nativeSetString(tablePtr, columnInfo.n, rowKey, fatigueRating, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.n, rowKey, false);
            }
            String fever = symptoms.realmGet$fever();
            if (fever != null) {
                Table.nativeSetString(tablePtr, columnInfo.o, rowKey, fever, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.o, rowKey, false);
            }
            String feverRating = symptoms.realmGet$feverRating();
            if (feverRating != null) {
                Table.nativeSetString(tablePtr, columnInfo.p, rowKey, feverRating, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.p, rowKey, false);
            }
            String temperatureValue = symptoms.realmGet$temperatureValue();
            if (temperatureValue != null) {
                Table.nativeSetString(tablePtr, columnInfo.q, rowKey, temperatureValue, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.q, rowKey, false);
            }
            String headache = symptoms.realmGet$headache();
            if (headache != null) {
                Table.nativeSetString(tablePtr, columnInfo.r, rowKey, headache, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.r, rowKey, false);
            }
            String headacheRating = symptoms.realmGet$headacheRating();
            if (headacheRating != null) {
                Table.nativeSetString(tablePtr, columnInfo.s, rowKey, headacheRating, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.s, rowKey, false);
            }
            String runnyNose = symptoms.realmGet$runnyNose();
            if (runnyNose != null) {
                Table.nativeSetString(tablePtr, columnInfo.t, rowKey, runnyNose, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.t, rowKey, false);
            }
            String runnyNoseRating = symptoms.realmGet$runnyNoseRating();
            if (runnyNoseRating != null) {
                Table.nativeSetString(tablePtr, columnInfo.u, rowKey, runnyNoseRating, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.u, rowKey, false);
            }
            String shortBreath = symptoms.realmGet$shortBreath();
            if (shortBreath != null) {
                Table.nativeSetString(tablePtr, columnInfo.v, rowKey, shortBreath, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.v, rowKey, false);
            }
            String shortBreathRating = symptoms.realmGet$shortBreathRating();
            if (shortBreathRating != null) {
                Table.nativeSetString(tablePtr, columnInfo.w, rowKey, shortBreathRating, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.w, rowKey, false);
            }
            String soreThroat = symptoms.realmGet$soreThroat();
            if (soreThroat != null) {
                Table.nativeSetString(tablePtr, columnInfo.x, rowKey, soreThroat, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.x, rowKey, false);
            }
            String soreThroatRating = symptoms.realmGet$soreThroatRating();
            if (soreThroatRating != null) {
                Table.nativeSetString(tablePtr, columnInfo.y, rowKey, soreThroatRating, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.y, rowKey, false);
            }
            String lossSmell = symptoms.realmGet$lossSmell();
            if (lossSmell != null) {
                Table.nativeSetString(tablePtr, columnInfo.z, rowKey, lossSmell, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.z, rowKey, false);
            }
            String lossSmellRating = symptoms.realmGet$lossSmellRating();
            if (lossSmellRating != null) {
                Table.nativeSetString(tablePtr, columnInfo.A, rowKey, lossSmellRating, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.A, rowKey, false);
            }
            String lossTaste = symptoms.realmGet$lossTaste();
            if (lossTaste != null) {
                Table.nativeSetString(tablePtr, columnInfo.B, rowKey, lossTaste, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.B, rowKey, false);
            }
            String lossTasteRating = symptoms.realmGet$lossTasteRating();
            if (lossTasteRating != null) {
                Table.nativeSetString(tablePtr, columnInfo.C, rowKey, lossTasteRating, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.C, rowKey, false);
            }
            String other = symptoms.realmGet$other();
            if (other != null) {
                Table.nativeSetString(tablePtr, columnInfo.D, rowKey, other, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.D, rowKey, false);
            }
            String othersList = symptoms.realmGet$othersList();
            if (othersList != null) {
                Table.nativeSetString(tablePtr, columnInfo.E, rowKey, othersList, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.E, rowKey, false);
            }
            String medication = symptoms.realmGet$medication();
            if (medication != null) {
                Table.nativeSetString(tablePtr, columnInfo.F, rowKey, medication, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.F, rowKey, false);
            }
            String medicationList = symptoms.realmGet$medicationList();
            if (medicationList != null) {
                Table.nativeSetString(tablePtr, columnInfo.G, rowKey, medicationList, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.G, rowKey, false);
            }
            String menstrualCycle = symptoms.realmGet$menstrualCycle();
            if (menstrualCycle != null) {
                Table.nativeSetString(tablePtr, columnInfo.H, rowKey, menstrualCycle, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.H, rowKey, false);
            }
            String none = symptoms.realmGet$none();
            if (none != null) {
                Table.nativeSetString(tablePtr, columnInfo.I, rowKey, none, false);
                return rowKey;
            }
            Table.nativeSetNull(tablePtr, columnInfo.I, rowKey, false);
            return rowKey;
        }
        if (clazz.equals(SurveyStressed.class)) {
            SurveyStressed stressed = (SurveyStressed) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = y0_2.c;
            if (stressed instanceof io.realm.internal.x_2 && !N_2.isFrozen(stressed)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) stressed;
                if ((d_2) proxy.a().f != null && ((d_2) proxy.a().f).c.c.equals(realm.c.c)) {
                    return ((io.realm.internal.z_2) proxy.a().d).D();
                }
            }
            Table table = realm.k.c(SurveyStressed.class);
            long tablePtr = table.a;
            x0_2 columnInfo = (x0_2) realm.k.a(SurveyStressed.class);
            // SurveyStressed has no key column, so each call that gets past the early return adds
            // a row, even for data equal to an existing row.
            long rowKey = OsObject.createRow(table);
            // Stored as a Long through autoboxing; the SurveyExposomeMedication branch below reads
            // entries of this map back as Long.
            cache.put(stressed, rowKey);
            String surveyDate = stressed.realmGet$surveyDate();
            if (surveyDate != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, surveyDate, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.e, rowKey, false);
            }
            String surveyName = stressed.realmGet$surveyName();
            if (surveyName != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, surveyName, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.f, rowKey, false);
            }
            // stress is stored with longValue(), so a Number with a fractional part is truncated
            // toward zero; for example a Double 2.9 is stored as 2 and -2.9 as -2.
            Number stress = stressed.realmGet$stress();
            if (stress != null) {
                Table.nativeSetLong(tablePtr, columnInfo.g, rowKey, stress.longValue(), false);
                return rowKey;
            }
            Table.nativeSetNull(tablePtr, columnInfo.g, rowKey, false);
            return rowKey;
        }
        if (clazz.equals(SurveyIllnessDiagnosis.class)) {
            SurveyIllnessDiagnosis diagnosis = (SurveyIllnessDiagnosis) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = w0_2.c;
            if (diagnosis instanceof io.realm.internal.x_2 && !N_2.isFrozen(diagnosis)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) diagnosis;
                if ((d_2) proxy.a().f != null && ((d_2) proxy.a().f).c.c.equals(realm.c.c)) {
                    return ((io.realm.internal.z_2) proxy.a().d).D();
                }
            }
            Table table = realm.k.c(SurveyIllnessDiagnosis.class);
            long tablePtr = table.a;
            v0 columnInfo = (v0) realm.k.a(SurveyIllnessDiagnosis.class);
            // SurveyIllnessDiagnosis also creates a fresh row per call and then writes its 19
            // Strings, each as its value or an explicit null.
            long rowKey = OsObject.createRow(table);
            cache.put(diagnosis, rowKey);
            String diagnosisDate = diagnosis.realmGet$diagnosisDate();
            if (diagnosisDate != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, diagnosisDate, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.e, rowKey, false);
            }
            String influenza = diagnosis.realmGet$influenza();
            if (influenza != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, influenza, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.f, rowKey, false);
            }
            String influenzaA = diagnosis.realmGet$influenzaA();
            if (influenzaA != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, influenzaA, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.g, rowKey, false);
            }
            String influenzaAH1 = diagnosis.realmGet$influenzaA_H1();
            if (influenzaAH1 != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, influenzaAH1, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.h, rowKey, false);
            }
            String influenzaAH3 = diagnosis.realmGet$influenzaA_H3();
            if (influenzaAH3 != null) {
                Table.nativeSetString(tablePtr, columnInfo.i, rowKey, influenzaAH3, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.i, rowKey, false);
            }
            String influenzaA2009H1N1 = diagnosis.realmGet$influenzaA_2009_H1N1();
            if (influenzaA2009H1N1 != null) {
                Table.nativeSetString(tablePtr, columnInfo.j, rowKey, influenzaA2009H1N1, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.j, rowKey, false);
            }
            String influenzaB = diagnosis.realmGet$influenzaB();
            if (influenzaB != null) {
                Table.nativeSetString(tablePtr, columnInfo.k, rowKey, influenzaB, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.k, rowKey, false);
            }
            String coronavirus = diagnosis.realmGet$coronavirus();
            if (coronavirus != null) {
                Table.nativeSetString(tablePtr, columnInfo.l, rowKey, coronavirus, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.l, rowKey, false);
            }
            String dontKnow = diagnosis.realmGet$dontKnow();
            if (dontKnow != null) {
                Table.nativeSetString(tablePtr, columnInfo.m, rowKey, dontKnow, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.m, rowKey, false);
            }
            String rsv = diagnosis.realmGet$rsv();
            if (rsv != null) {
                Table.nativeSetString(tablePtr, columnInfo.n, rowKey, rsv, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.n, rowKey, false);
            }
            String rhinovirus = diagnosis.realmGet$rhinovirus();
            if (rhinovirus != null) {
                Table.nativeSetString(tablePtr, columnInfo.o, rowKey, rhinovirus, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.o, rowKey, false);
            }
            String enterovirus = diagnosis.realmGet$enterovirus();
            if (enterovirus != null) {
                Table.nativeSetString(tablePtr, columnInfo.p, rowKey, enterovirus, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.p, rowKey, false);
            }
            String adenovirus = diagnosis.realmGet$adenovirus();
            if (adenovirus != null) {
                Table.nativeSetString(tablePtr, columnInfo.q, rowKey, adenovirus, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.q, rowKey, false);
            }
            String chlamydiaPneumoniae = diagnosis.realmGet$chlamydiaPneumoniae();
            if (chlamydiaPneumoniae != null) {
                Table.nativeSetString(tablePtr, columnInfo.r, rowKey, chlamydiaPneumoniae, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.r, rowKey, false);
            }
            String mycoplasmaPneumoniae = diagnosis.realmGet$mycoplasmaPneumoniae();
            if (mycoplasmaPneumoniae != null) {
                Table.nativeSetString(tablePtr, columnInfo.s, rowKey, mycoplasmaPneumoniae, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.s, rowKey, false);
            }
            String paraInfluenza = diagnosis.realmGet$paraInfluenza();
            if (paraInfluenza != null) {
                Table.nativeSetString(tablePtr, columnInfo.t, rowKey, paraInfluenza, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.t, rowKey, false);
            }
            String humanMetapneumovirus = diagnosis.realmGet$humanMetapneumovirus();
            if (humanMetapneumovirus != null) {
                Table.nativeSetString(tablePtr, columnInfo.u, rowKey, humanMetapneumovirus, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.u, rowKey, false);
            }
            String crohnsFlare = diagnosis.realmGet$crohns_flare();
            if (crohnsFlare != null) {
                Table.nativeSetString(tablePtr, columnInfo.v, rowKey, crohnsFlare, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.v, rowKey, false);
            }
            String other = diagnosis.realmGet$other();
            if (other != null) {
                Table.nativeSetString(tablePtr, columnInfo.w, rowKey, other, false);
                return rowKey;
            }
            Table.nativeSetNull(tablePtr, columnInfo.w, rowKey, false);
            return rowKey;
        }
        if (clazz.equals(SurveyExposomeMedication.class)) {
            SurveyExposomeMedication medication = (SurveyExposomeMedication) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = u0_2.e;
            if (medication instanceof io.realm.internal.x_2 && !N_2.isFrozen(medication)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) medication;
                if ((d_2) proxy.a().f != null && ((d_2) proxy.a().f).c.c.equals(realm.c.c)) {
                    return ((io.realm.internal.z_2) proxy.a().d).D();
                }
            }
            Table table = realm.k.c(SurveyExposomeMedication.class);
            long tablePtr = table.a;
            t0_2 columnInfo = (t0_2) realm.k.a(SurveyExposomeMedication.class);
            // SurveyExposomeMedication creates a fresh row, writes its four leading Strings, then
            // fills the two list columns before surveyName.
            long rowKey = OsObject.createRow(table);
            // The parent is cached before its lists are written, so the map already holds it while
            // j0_2.e writes list items with the same cache.
            cache.put(medication, rowKey);
            String surveyDate = medication.realmGet$surveyDate();
            if (surveyDate != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, surveyDate, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.e, rowKey, false);
            }
            String nothingChanged = medication.realmGet$nothingChanged();
            if (nothingChanged != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, nothingChanged, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.f, rowKey, false);
            }
            String takingNewMed = medication.realmGet$takingNewMed();
            if (takingNewMed != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, takingNewMed, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.g, rowKey, false);
            }
            String stoppedTakingMed = medication.realmGet$stoppedTakingMed();
            if (stoppedTakingMed != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, stoppedTakingMed, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.h, rowKey, false);
            }
            // An OsList is opened on the new row and column i, the newMedData property from b().
            OsList newMedDataList = new OsList(table.l(rowKey), columnInfo.i);
            K_2 newMedData = medication.realmGet$newMedData();
            // Overwrite in place when sizes match, otherwise rebuild the list
            if (newMedData != null && newMedData.size() == newMedDataList.V()) {
                // Each element's key comes from cache when one is there, otherwise from j0_2.e,
                // and is passed to S together with its index i.
                int size = newMedData.size();
                for (int i = 0; i < size; i++) {
                    MedicationData item = (MedicationData) newMedData.get(i);
                    // cache values are Long row keys here, so an item whose key is already in
                    // cache is linked by it; only items without an entry are passed to j0_2.e.
                    Long itemKey = (Long) cache.get(item);
                    if (itemKey == null) {
                        itemKey = j0_2.e(realm, item, cache);
                    }
                    newMedDataList.S(i, itemKey);
                }
            } else {
                // When the sizes differ or the source list is null, H() is called first and the
                // keys are then added one by one with k(); a null source list therefore goes no
                // further than H().
                newMedDataList.H();
                if (newMedData != null) {
                    // This path walks the list with its iterator rather than by index, adding keys
                    // in iteration order.
                    for (MedicationData item : (Iterable<MedicationData>) newMedData) {
                        Long itemKey = (Long) cache.get(item);
                        if (itemKey == null) {
                            itemKey = j0_2.e(realm, item, cache);
                        }
                        newMedDataList.k(itemKey);
                    }
                }
            }
            // stoppedMedData uses column j and the same two paths as newMedData.
            OsList stoppedMedDataList = new OsList(table.l(rowKey), columnInfo.j);
            K_2 stoppedMedData = medication.realmGet$stoppedMedData();
            // For example, 2 source items with V() returning 2 take the index path; 3 items
            // against V() of 2, or a null source, take the other path.
            if (stoppedMedData != null && stoppedMedData.size() == stoppedMedDataList.V()) {
                int size = stoppedMedData.size();
                for (int i = 0; i < size; i++) {
                    MedicationData item = (MedicationData) stoppedMedData.get(i);
                    Long itemKey = (Long) cache.get(item);
                    if (itemKey == null) {
                        itemKey = j0_2.e(realm, item, cache);
                    }
                    stoppedMedDataList.S(i, itemKey);
                }
            } else {
                stoppedMedDataList.H();
                if (stoppedMedData != null) {
                    for (MedicationData item : (Iterable<MedicationData>) stoppedMedData) {
                        Long itemKey = (Long) cache.get(item);
                        if (itemKey == null) {
                            itemKey = j0_2.e(realm, item, cache);
                        }
                        stoppedMedDataList.k(itemKey);
                    }
                }
            }
            // surveyName is column k, written after both lists.
            String surveyName = medication.realmGet$surveyName();
            if (surveyName != null) {
                Table.nativeSetString(tablePtr, columnInfo.k, rowKey, surveyName, false);
                return rowKey;
            }
            Table.nativeSetNull(tablePtr, columnInfo.k, rowKey, false);
            return rowKey;
        }
        if (clazz.equals(SurveyData.class)) {
            SurveyData data = (SurveyData) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = s0.e;
            if (data instanceof io.realm.internal.x_2 && !N_2.isFrozen(data)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) data;
                if ((d_2) proxy.a().f != null && ((d_2) proxy.a().f).c.c.equals(realm.c.c)) {
                    return ((io.realm.internal.z_2) proxy.a().d).D();
                }
            }
            Table table = realm.k.c(SurveyData.class);
            long tablePtr = table.a;
            r0_2 columnInfo = (r0_2) realm.k.a(SurveyData.class);
            // SurveyData creates a fresh row per call; its two String lists are written through
            // OsList after the two leading Strings.
            long rowKey = OsObject.createRow(table);
            cache.put(data, rowKey);
            String surveyDate = data.realmGet$surveyDate();
            if (surveyDate != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, surveyDate, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.e, rowKey, false);
            }
            String surveyName = data.realmGet$surveyName();
            if (surveyName != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, surveyName, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.f, rowKey, false);
            }
            OsList answersList = new OsList(table.l(rowKey), columnInfo.g);
            // H() is called on the list before anything is added; unlike the
            // SurveyExposomeMedication lists there is no index path here.
            answersList.H();
            K_2 answers = data.realmGet$answers();
            if (answers != null) {
                for (String answer : (Iterable<String>) answers) {
                    // Elements are handled in iteration order: a null element goes through h() and
                    // any other through l(), so a list such as "a", null, "b" produces l, h, l in
                    // that order.
                    if (answer == null) {
                        answersList.h();
                        continue;
                    }
                    answersList.l(answer);
                }
            }
            // questions goes to column h under the same rules as answers.
            OsList questionsList = new OsList(table.l(rowKey), columnInfo.h);
            questionsList.H();
            K_2 questions = data.realmGet$questions();
            if (questions != null) {
                for (String question : (Iterable<String>) questions) {
                    if (question == null) {
                        questionsList.h();
                        continue;
                    }
                    questionsList.l(question);
                }
            }
            // dateKey, column i, is written last, and either branch ends the method with rowKey.
            String dateKey = data.realmGet$dateKey();
            if (dateKey != null) {
                Table.nativeSetString(tablePtr, columnInfo.i, rowKey, dateKey, false);
                return rowKey;
            }
            Table.nativeSetNull(tablePtr, columnInfo.i, rowKey, false);
            return rowKey;
        }
        if (clazz.equals(SurveyCovidTest.class)) {
            // SurveyCovidTest is written by p0_2.c even though a() handles it inline; the cache is
            // passed along so its entries join the same pass.
            return p0_2.c(realm, (SurveyCovidTest) realmObject, cache);
        }
        if (clazz.equals(SurveyAutismSymptoms.class)) {
            SurveyAutismSymptoms symptoms = (SurveyAutismSymptoms) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = n0_2.c;
            if (symptoms instanceof io.realm.internal.x_2 && !N_2.isFrozen(symptoms)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) symptoms;
                if ((d_2) proxy.a().f != null && ((d_2) proxy.a().f).c.c.equals(realm.c.c)) {
                    return ((io.realm.internal.z_2) proxy.a().d).D();
                }
            }
            Table table = realm.k.c(SurveyAutismSymptoms.class);
            long tablePtr = table.a;
            m0_2 columnInfo = (m0_2) realm.k.a(SurveyAutismSymptoms.class);
            // SurveyAutismSymptoms finds or creates its row by symptomDate in column e, like
            // SurveySymptoms, then writes f through h.
            long pkColumnKey = columnInfo.e;
            String symptomDate = symptoms.realmGet$symptomDate();
            long foundKey;
            if (symptomDate == null) {
                foundKey = Table.nativeFindFirstNull(tablePtr, pkColumnKey);
            } else {
                foundKey = Table.nativeFindFirstString(tablePtr, pkColumnKey, symptomDate);
            }
            // Reuse the row with this primary key or create a new one
            long rowKey = foundKey == -1L ? OsObject.createRowWithPrimaryKey(table, pkColumnKey, symptomDate) : foundKey;
            // Cached before the three remaining values are written; the key column itself is set
            // only when createRowWithPrimaryKey makes the row.
            cache.put(symptoms, rowKey);
            String timesData = symptoms.realmGet$timesData();
            if (timesData != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, timesData, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.f, rowKey, false);
            }
            String questionsData = symptoms.realmGet$questionsData();
            if (questionsData != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, questionsData, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.g, rowKey, false);
            }
            String answersData = symptoms.realmGet$answersData();
            if (answersData != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, answersData, false);
                return rowKey;
            }
            Table.nativeSetNull(tablePtr, columnInfo.h, rowKey, false);
            return rowKey;
        }
        if (clazz.equals(SurveyActivities.class)) {
            // SurveyActivities is written by l0_2.d with the same cache; j() lists it beside the
            // inline keyed classes.
            return l0_2.d(realm, (SurveyActivities) realmObject, cache);
        }
        if (clazz.equals(MedicationData.class)) {
            // A MedicationData written at top level goes to j0_2.e, the same method the
            // SurveyExposomeMedication lists call for uncached items.
            return j0_2.e(realm, (MedicationData) realmObject, cache);
        }
        if (clazz.equals(CollectSampleData.class)) {
            CollectSampleData data = (CollectSampleData) realmObject;
            OsObjectSchemaInfo expectedSchemaInfo = h0_2.c;
            if (data instanceof io.realm.internal.x_2 && !N_2.isFrozen(data)) {
                io.realm.internal.x_2 proxy = (io.realm.internal.x_2) data;
                if ((d_2) proxy.a().f != null && ((d_2) proxy.a().f).c.c.equals(realm.c.c)) {
                    return ((io.realm.internal.z_2) proxy.a().d).D();
                }
            }
            Table table = realm.k.c(CollectSampleData.class);
            long tablePtr = table.a;
            g0_2 columnInfo = (g0_2) realm.k.a(CollectSampleData.class);
            // CollectSampleData creates a fresh row per call and writes four Strings and three
            // Boolean flags.
            long rowKey = OsObject.createRow(table);
            cache.put(data, rowKey);
            String surveyDate = data.realmGet$surveyDate();
            if (surveyDate != null) {
                Table.nativeSetString(tablePtr, columnInfo.e, rowKey, surveyDate, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.e, rowKey, false);
            }
            String surveyName = data.realmGet$surveyName();
            if (surveyName != null) {
                Table.nativeSetString(tablePtr, columnInfo.f, rowKey, surveyName, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.f, rowKey, false);
            }
            String code = data.realmGet$code();
            if (code != null) {
                Table.nativeSetString(tablePtr, columnInfo.g, rowKey, code, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.g, rowKey, false);
            }
            String sampleType = data.realmGet$sampleType();
            if (sampleType != null) {
                Table.nativeSetString(tablePtr, columnInfo.h, rowKey, sampleType, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.h, rowKey, false);
            }
            // The three monitor flags are Boolean objects: true or false is unboxed into
            // nativeSetBoolean and null becomes nativeSetNull.
            Boolean monitorStatusWearing = data.realmGet$monitorStatusWearing();
            if (monitorStatusWearing != null) {
                Table.nativeSetBoolean(tablePtr, columnInfo.i, rowKey, monitorStatusWearing, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.i, rowKey, false);
            }
            Boolean monitorStatusNearby = data.realmGet$monitorStatusNearby();
            if (monitorStatusNearby != null) {
                Table.nativeSetBoolean(tablePtr, columnInfo.j, rowKey, monitorStatusNearby, false);
            } else {
                Table.nativeSetNull(tablePtr, columnInfo.j, rowKey, false);
            }
            Boolean monitorStatusOther = data.realmGet$monitorStatusOther();
            if (monitorStatusOther != null) {
                Table.nativeSetBoolean(tablePtr, columnInfo.k, rowKey, monitorStatusOther, false);
                return rowKey;
            }
            Table.nativeSetNull(tablePtr, columnInfo.k, rowKey, false);
            return rowKey;
        }
        if (clazz.equals(SensomicsTemperature.class)) {
            // Each sensor class is written by the d method of its paired class with the same
            // cache; none of them is handled inline in this method.
            return f0_2.d(realm, (SensomicsTemperature) realmObject, cache);
        }
        if (clazz.equals(SensomicsSteps.class)) {
            return d0_2.d(realm, (SensomicsSteps) realmObject, cache);
        }
        if (clazz.equals(SensomicsSleep.class)) {
            return b0_2.d(realm, (SensomicsSleep) realmObject, cache);
        }
        if (clazz.equals(SensomicsRespiration.class)) {
            return Z_2.d(realm, (SensomicsRespiration) realmObject, cache);
        }
        if (clazz.equals(SensomicsOxygen.class)) {
            return X_2.d(realm, (SensomicsOxygen) realmObject, cache);
        }
        if (clazz.equals(SensomicsHeart.class)) {
            return V_2.d(realm, (SensomicsHeart) realmObject, cache);
        }
        // Everything that matched none of the seventeen tests and is not SensomicsBlood throws;
        // SensomicsBlood goes to T_2.d.
        if (!clazz.equals(SensomicsBlood.class)) {
            throw io.realm.internal.y_2.f(clazz);
        }
        return T_2.d(realm, (SensomicsBlood) realmObject, cache);
    }

    /**
     * Returns false for each of the eighteen classes and throws the value from y_2.f for any other
     * class; a null clazz fails at the first equals call with NullPointerException.
     */
    @Override
    public final boolean l(Class clazz) {
        if (!clazz.equals(SurveyVaccination.class) && !clazz.equals(SurveySymptoms.class) && !clazz.equals(SurveyStressed.class)
                && !clazz.equals(SurveyIllnessDiagnosis.class) && !clazz.equals(SurveyExposomeMedication.class)
                && !clazz.equals(SurveyData.class) && !clazz.equals(SurveyCovidTest.class)
                && !clazz.equals(SurveyAutismSymptoms.class) && !clazz.equals(SurveyActivities.class)
                && !clazz.equals(MedicationData.class) && !clazz.equals(CollectSampleData.class)
                && !clazz.equals(SensomicsTemperature.class) && !clazz.equals(SensomicsSteps.class)
                && !clazz.equals(SensomicsSleep.class) && !clazz.equals(SensomicsRespiration.class)
                && !clazz.equals(SensomicsOxygen.class) && !clazz.equals(SensomicsHeart.class)
                && !clazz.equals(SensomicsBlood.class)) {
            throw io.realm.internal.y_2.f(clazz);
        }
        // Reached only for one of the eighteen classes, and the result is false for every one of
        // them.
        return false;
    }

    /**
     * Constructs the class-specific instance for row: the thread's object context is given
     * baseRealm, row, columnInfo and acceptDefaultValue, the instance is constructed, and
     * context.a() runs in finally whether construction succeeds or throws. For the classes a()
     * handles inline, the types match the ones a() constructs.
     */
    @Override
    public final L_2 m(Class clazz, d_2 baseRealm, io.realm.internal.z_2 row, io.realm.internal.c_2 columnInfo, boolean acceptDefaultValue) {
        List excludeFields = Collections.EMPTY_LIST;
        // The context is the same thread-local one a() reads, taken here through d_2.j_2.
        final c_2 objectContext = (c_2) d_2.j_2.get();
        try {
            // context.b runs before the null check, so a null clazz still has the context set, and
            // the finally clause runs context.a before the NullPointerException leaves the method.
            objectContext.b(baseRealm, row, columnInfo, acceptDefaultValue);
            if (clazz == null) {
                throw new NullPointerException("A class extending RealmObject must be provided");
            }

            if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyVaccination.class)) {
                // Each model class maps to one type: SurveyVaccination to C0_2, SurveySymptoms to
                // A0_2, and so on, the same types whose static fields e() returns.
                return (L_2) clazz.cast(new C0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveySymptoms.class)) {
                return (L_2) clazz.cast(new A0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyStressed.class)) {
                return (L_2) clazz.cast(new y0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis.class)) {
                return (L_2) clazz.cast(new w0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication.class)) {
                return (L_2) clazz.cast(new u0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyData.class)) {
                return (L_2) clazz.cast(new s0());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyCovidTest.class)) {
                return (L_2) clazz.cast(new p0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyAutismSymptoms.class)) {
                return (L_2) clazz.cast(new n0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.SurveyActivities.class)) {
                return (L_2) clazz.cast(new l0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.MedicationData.class)) {
                return (L_2) clazz.cast(new j0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.realm.CollectSampleData.class)) {
                return (L_2) clazz.cast(new h0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsTemperature.class)) {
                return (L_2) clazz.cast(new f0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsSteps.class)) {
                return (L_2) clazz.cast(new d0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsSleep.class)) {
                return (L_2) clazz.cast(new b0_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsRespiration.class)) {
                return (L_2) clazz.cast(new Z_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsOxygen.class)) {
                return (L_2) clazz.cast(new X_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsHeart.class)) {
                return (L_2) clazz.cast(new V_2());
            } else if (clazz.equals(edu.stanford.scgpm.phd.model.SensomicsBlood.class)) {
                return (L_2) clazz.cast(new T_2());
            } else {
                // An unknown class throws the value from y_2.f, and the finally clause still runs
                // context.a first.
                throw io.realm.internal.y_2.f(clazz);
            }
        } finally {
            objectContext.a();
        }
    }

    /**
     * Returns true unconditionally; nothing in this class reads it.
     */
    @Override
    public final boolean n() {
        return true;
    }

    /**
     * Maps a table name back to its model class, the inverse of i(); String.equals is exact and
     * case-sensitive, so for example "surveydata" is rejected.
     */
    @Override
    public final Class d(String className) {
        // Null and empty names both get the NullPointerException carrying the message b() and m()
        // use for a null class; the test comes first, so className.equals is never reached with
        // null.
        if (className == null || className.isEmpty()) {
            throw new NullPointerException("A class extending RealmObject must be provided");
        }

        // Each name is the exact string i() returns for the class, so d(i(c)) gives back c for
        // each of the eighteen classes.
        if (className.equals("SurveyVaccination")) {
            return edu.stanford.scgpm.phd.model.realm.SurveyVaccination.class;
        } else if (className.equals("SurveySymptoms")) {
            return edu.stanford.scgpm.phd.model.realm.SurveySymptoms.class;
        } else if (className.equals("SurveyStressed")) {
            return edu.stanford.scgpm.phd.model.realm.SurveyStressed.class;
        } else if (className.equals("SurveyIllnessDiagnosis")) {
            return edu.stanford.scgpm.phd.model.realm.SurveyIllnessDiagnosis.class;
        } else if (className.equals("SurveyExposomeMedication")) {
            return edu.stanford.scgpm.phd.model.realm.SurveyExposomeMedication.class;
        } else if (className.equals("SurveyData")) {
            return edu.stanford.scgpm.phd.model.realm.SurveyData.class;
        } else if (className.equals("SurveyCovidTest")) {
            return edu.stanford.scgpm.phd.model.realm.SurveyCovidTest.class;
        } else if (className.equals("SurveyAutismSymptoms")) {
            return edu.stanford.scgpm.phd.model.realm.SurveyAutismSymptoms.class;
        } else if (className.equals("SurveyActivities")) {
            return edu.stanford.scgpm.phd.model.realm.SurveyActivities.class;
        } else if (className.equals("MedicationData")) {
            return edu.stanford.scgpm.phd.model.realm.MedicationData.class;
        } else if (className.equals("CollectSampleData")) {
            return edu.stanford.scgpm.phd.model.realm.CollectSampleData.class;
        } else if (className.equals("SensomicsTemperature")) {
            return edu.stanford.scgpm.phd.model.SensomicsTemperature.class;
        } else if (className.equals("SensomicsSteps")) {
            return edu.stanford.scgpm.phd.model.SensomicsSteps.class;
        } else if (className.equals("SensomicsSleep")) {
            return edu.stanford.scgpm.phd.model.SensomicsSleep.class;
        } else if (className.equals("SensomicsRespiration")) {
            return edu.stanford.scgpm.phd.model.SensomicsRespiration.class;
        } else if (className.equals("SensomicsOxygen")) {
            return edu.stanford.scgpm.phd.model.SensomicsOxygen.class;
        } else if (className.equals("SensomicsHeart")) {
            return edu.stanford.scgpm.phd.model.SensomicsHeart.class;
        } else if (className.equals("SensomicsBlood")) {
            return edu.stanford.scgpm.phd.model.SensomicsBlood.class;
        } else {
            // Unknown names raise RealmException, with the message pieces given to TextHelpers.g:
            // a quote, the name, and the closing text saying it is not part of the schema.
            throw new RealmException(com.google.android.gms.internal.mlkit_vision_barcode.TextHelpers.g("'", className, "' is not part of the schema for this Realm."));
        }
    }

}
