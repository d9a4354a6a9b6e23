package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Fit's FitnessOptions (play-services-fitness is not served): the data types
 * the app asks to read, as one sign-in scope per type.
 */
public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;

    private final List<Scope> scopes = new ArrayList<>();

    public static Builder builder() {
        return new Builder();
    }

    static Scope readScope(DataType dataType) {
        return new Scope("https://www.googleapis.com/auth/fitness/" + dataType.getName() + ".read");
    }

    @Override
    public List<Scope> getImpliedScopes() {
        return scopes;
    }

    public static final class Builder {

        private final FitnessOptions options = new FitnessOptions();

        /**
         * The access argument is ignored and each type gets a read scope, unlike Fit, where
         * ACCESS_WRITE asks for write access.
         */
        public Builder addDataType(DataType dataType, int access) {
            options.scopes.add(readScope(dataType));
            return this;
        }

        public FitnessOptions build() {
            return options;
        }
    }
}
