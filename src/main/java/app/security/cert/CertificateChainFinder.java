/*
 * Indexes CA certificates by subject name and finds the issuer of a given certificate by signature
 * check. The constructor groups the certificates into insertion-ordered sets keyed by subject
 * principal, so candidates are tried in the order they were passed in. findIssuer looks up the
 * certificate's issuer name in that map and returns the first candidate whose key verifies it.
 * equals and hashCode depend only on the map.
 */
package app.security.cert;

import app.chat.ChatUtils;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateChainFinder implements IssuerFinder {

    /**
     * Maps each X500Principal subject to a LinkedHashSet of certificates; the raw types mean every
     * read needs a cast.
     */
    public final LinkedHashMap issuersBySubject = new LinkedHashMap();

    public CertificateChainFinder(X509Certificate... caCerts) {
        ChatUtils.checkParameterNotNull(caCerts, "caCerts");
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            ChatUtils.checkNotNullParameter(subjectX500Principal, "caCert.subjectX500Principal");
            LinkedHashMap issuers = this.issuersBySubject;
            Object certsForSubject = issuers.get(subjectX500Principal);
            // A set is created the first time a subject is seen; certificates already in the set
            // by equals are not added again.
            if (certsForSubject == null) {
                certsForSubject = new LinkedHashSet();
                issuers.put(subjectX500Principal, certsForSubject);
            }
            ((Set) certsForSubject).add(caCert);
        }
    }

    // Returns the first CA certificate whose public key verifies the given certificate's signature.
    @Override // app.security.cert.IssuerFinder
    public final X509Certificate findIssuer(X509Certificate certificate) {
        // With no CA carrying that subject name the lookup is null and the method returns null
        // without checking signatures.
        Set set = (Set) this.issuersBySubject.get(certificate.getIssuerX500Principal());
        X509Certificate issuer = null;
        if (set == null) {
            return null;
        }
        for (Object candidate : set) {
            X509Certificate caCert = (X509Certificate) candidate;
            try {
                // verify throws when the key does not match, and any exception just moves on to
                // the next candidate with the same name.
                certificate.verify(caCert.getPublicKey());
                issuer = caCert;
            } catch (Exception e) {
                continue;
            }
            // Reached only after a successful verify, so later candidates are not tried.
            break;
        }
        return issuer;
    }

    @Override
    public final boolean equals(Object obj) {
        // Map equality ignores insertion order, so two finders built from the same certificates in
        // a different order compare equal.
        return obj == this || ((obj instanceof CertificateChainFinder) && ChatUtils.areEqual(((CertificateChainFinder) obj).issuersBySubject, this.issuersBySubject));
    }

    @Override
    public final int hashCode() {
        return this.issuersBySubject.hashCode();
    }
}
