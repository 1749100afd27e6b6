package app.component;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import io.sentry.s3_2;

import java.util.Set;

import app.compose.scope.ComposeUtils;

import builders.ActivityRetainedBuilderImpl;

import collect.FragmentKeys;
import collect.ViewModelKeys;

import db.VipRepository;

import inject.DelegateFactory;
import inject.DoubleCheck;
import inject.Provider;
import inject.SingleCheck;

import vip.VipBenefitService;

/**
 * Application-wide component. Every providerN field is built from this component and its id; the
 * number in the name matches the id passed in the constructor.
 */
public final class ApplicationComponent extends ApplicationComponentBase {
   public final ApplicationContextModule applicationContextModule;

   /**
    * Self-reference handed to child builders so they can reach the application-level providers.
    */
   public final ApplicationComponent applicationComponent = this;

   public final Provider provider0;

   public final Provider provider3;

   public final Provider provider4;

   public final Provider provider2;

   public final Provider provider1;

   public final Provider provider5;

   public final Provider provider8;

   public final Provider provider7;

   public final Provider provider6;

   public final Provider provider9;

   public final Provider provider15;

   public final Provider provider17;

   public final Provider provider18;

   public final Provider provider16;

   public final DelegateFactory provider13;

   public final Provider provider20;

   public final Provider provider21;

   public final Provider provider19;

   public final Provider provider22;

   public final Provider provider23;

   public final Provider provider24;

   public final Provider provider27;

   public final Provider provider26;

   public final Provider provider25;

   public final Provider provider28;

   public final Provider provider29;

   public final Provider provider14;

   public final Provider provider30;

   public final Provider provider12;

   public final Provider provider31;

   public final Provider provider32;

   public final Provider provider33;

   public final Provider provider11;

   public final Provider provider10;

   public final Provider provider34;

   public final Provider provider36;

   public final Provider provider37;

   public final Provider provider35;

   public final Provider provider38;

   public final Provider provider40;

   public final Provider provider41;

   public final Provider provider42;

   public final Provider provider43;

   public final Provider provider39;

   public final Provider provider45;

   public final Provider provider46;

   public final Provider provider44;

   public final Provider provider48;

   public final Provider provider51;

   public final Provider provider50;

   public final Provider provider49;

   public final Provider provider52;

   public final Provider provider53;

   public final Provider provider54;

   public final Provider provider57;

   public final Provider provider58;

   public final Provider provider56;

   public final Provider provider59;

   public final Provider provider55;

   public final Provider provider47;

   public final Provider provider60;

   public final Provider provider61;

   public final Provider provider62;

   public final Provider provider63;

   public final Provider provider64;

   public final Provider provider66;

   public final Provider provider67;

   public final Provider provider68;

   public final Provider provider65;

   public final Provider provider70;

   public final Provider provider71;

   public final Provider provider69;

   public final Provider provider72;

   public final Provider provider73;

   public final Provider provider75;

   public final Provider provider74;

   public final Provider provider76;

   public final Provider provider77;

   public final Provider provider78;

   public final Provider provider79;

   public final Provider provider80;

   public final Provider provider81;

   public final Provider provider82;

   public final Provider provider84;

   public final Provider provider85;

   public final Provider provider83;

   public final Provider provider86;

   public final Provider provider88;

   public final Provider provider87;

   public final Provider provider90;

   public final Provider provider89;

   public final Provider provider92;

   public final Provider provider91;

   /**
    * Field order matters. provider13 is created as an empty placeholder before providers 14 to 30,
    * so they can refer to it before its real provider is bound below.
    */
   public ApplicationComponent(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      this.provider0 = ComposeUtils.providerFor(this, 0);
      this.provider3 = ComposeUtils.providerFor(this, 3);
      this.provider4 = ComposeUtils.providerFor(this, 4);
      this.provider2 = ComposeUtils.providerFor(this, 2);
      // Cache provider 1 behind a double check unless it already caches its value
      Provider provider1 = new ProviderFactory(this, 1);
      Object uninitialized = DoubleCheck.UNINITIALIZED;
      if (!(provider1 instanceof DoubleCheck) && !(provider1 instanceof SingleCheck)) {
         DoubleCheck doubleCheck = new DoubleCheck();
         // The sentinel marks that no value has been computed yet, so the first get() calls the
         // wrapped provider and later calls return the stored result.
         doubleCheck.instance = DoubleCheck.UNINITIALIZED;
         doubleCheck.provider = provider1;
         provider1 = doubleCheck;
      }
      // From here on provider1 hands out one shared instance for the life of this component.
      this.provider1 = provider1;
      this.provider5 = ComposeUtils.providerFor(this, 5);
      this.provider8 = ComposeUtils.providerFor(this, 8);
      this.provider7 = ComposeUtils.providerFor(this, 7);
      this.provider6 = ComposeUtils.providerFor(this, 6);
      this.provider9 = ComposeUtils.providerFor(this, 9);
      this.provider15 = ComposeUtils.providerFor(this, 15);
      this.provider17 = ComposeUtils.providerFor(this, 17);
      this.provider18 = ComposeUtils.providerFor(this, 18);
      this.provider16 = ComposeUtils.providerFor(this, 16);
      // Placeholder only; calling get() on it before the delegate is set below would have nothing
      // to forward to.
      this.provider13 = new DelegateFactory();
      this.provider20 = ComposeUtils.providerFor(this, 20);
      this.provider21 = ComposeUtils.providerFor(this, 21);
      this.provider19 = ComposeUtils.providerFor(this, 19);
      this.provider22 = ComposeUtils.providerFor(this, 22);
      this.provider23 = ComposeUtils.providerFor(this, 23);
      this.provider24 = ComposeUtils.providerFor(this, 24);
      this.provider27 = ComposeUtils.providerFor(this, 27);
      this.provider26 = ComposeUtils.providerFor(this, 26);
      this.provider25 = ComposeUtils.providerFor(this, 25);
      this.provider28 = ComposeUtils.providerFor(this, 28);
      this.provider29 = ComposeUtils.providerFor(this, 29);
      this.provider14 = ComposeUtils.providerFor(this, 14);
      this.provider30 = ComposeUtils.providerFor(this, 30);
      DelegateFactory delegateFactory = this.provider13;
      // Real provider for id 13. Binding it to the placeholder closes the loop for anything that
      // captured provider13 earlier.
      Provider delegate = ComposeUtils.providerFor(this, 13);
      // The delegate may be bound only once
      if (delegateFactory.delegate == null) {
         delegateFactory.delegate = delegate;
         // Providers 12 and 31 to 92 are assigned only after provider13 is bound. Every final
         // field must still be set on each path that completes normally, which is why the other
         // branch throws.
         this.provider12 = ComposeUtils.providerFor(this, 12);
         this.provider31 = ComposeUtils.providerFor(this, 31);
         this.provider32 = ComposeUtils.providerFor(this, 32);
         this.provider33 = ComposeUtils.providerFor(this, 33);
         this.provider11 = ComposeUtils.providerFor(this, 11);
         this.provider10 = ComposeUtils.providerFor(this, 10);
         this.provider34 = ComposeUtils.providerFor(this, 34);
         this.provider36 = ComposeUtils.providerFor(this, 36);
         this.provider37 = ComposeUtils.providerFor(this, 37);
         this.provider35 = ComposeUtils.providerFor(this, 35);
         this.provider38 = ComposeUtils.providerFor(this, 38);
         this.provider40 = ComposeUtils.providerFor(this, 40);
         this.provider41 = ComposeUtils.providerFor(this, 41);
         this.provider42 = ComposeUtils.providerFor(this, 42);
         this.provider43 = ComposeUtils.providerFor(this, 43);
         this.provider39 = ComposeUtils.providerFor(this, 39);
         this.provider45 = ComposeUtils.providerFor(this, 45);
         this.provider46 = ComposeUtils.providerFor(this, 46);
         this.provider44 = ComposeUtils.providerFor(this, 44);
         this.provider48 = ComposeUtils.providerFor(this, 48);
         this.provider51 = ComposeUtils.providerFor(this, 51);
         this.provider50 = ComposeUtils.providerFor(this, 50);
         this.provider49 = ComposeUtils.providerFor(this, 49);
         this.provider52 = ComposeUtils.providerFor(this, 52);
         this.provider53 = ComposeUtils.providerFor(this, 53);
         this.provider54 = ComposeUtils.providerFor(this, 54);
         this.provider57 = ComposeUtils.providerFor(this, 57);
         this.provider58 = ComposeUtils.providerFor(this, 58);
         this.provider56 = ComposeUtils.providerFor(this, 56);
         this.provider59 = ComposeUtils.providerFor(this, 59);
         this.provider55 = ComposeUtils.providerFor(this, 55);
         this.provider47 = ComposeUtils.providerFor(this, 47);
         this.provider60 = ComposeUtils.providerFor(this, 60);
         this.provider61 = ComposeUtils.providerFor(this, 61);
         this.provider62 = ComposeUtils.providerFor(this, 62);
         this.provider63 = ComposeUtils.providerFor(this, 63);
         this.provider64 = ComposeUtils.providerFor(this, 64);
         this.provider66 = ComposeUtils.providerFor(this, 66);
         this.provider67 = ComposeUtils.providerFor(this, 67);
         this.provider68 = ComposeUtils.providerFor(this, 68);
         this.provider65 = ComposeUtils.providerFor(this, 65);
         this.provider70 = ComposeUtils.providerFor(this, 70);
         this.provider71 = ComposeUtils.providerFor(this, 71);
         this.provider69 = ComposeUtils.providerFor(this, 69);
         this.provider72 = ComposeUtils.providerFor(this, 72);
         this.provider73 = ComposeUtils.providerFor(this, 73);
         this.provider75 = ComposeUtils.providerFor(this, 75);
         this.provider74 = ComposeUtils.providerFor(this, 74);
         this.provider76 = ComposeUtils.providerFor(this, 76);
         this.provider77 = ComposeUtils.providerFor(this, 77);
         this.provider78 = ComposeUtils.providerFor(this, 78);
         this.provider79 = ComposeUtils.providerFor(this, 79);
         this.provider80 = ComposeUtils.providerFor(this, 80);
         this.provider81 = ComposeUtils.providerFor(this, 81);
         this.provider82 = ComposeUtils.providerFor(this, 82);
         this.provider84 = ComposeUtils.providerFor(this, 84);
         this.provider85 = ComposeUtils.providerFor(this, 85);
         this.provider83 = ComposeUtils.providerFor(this, 83);
         this.provider86 = ComposeUtils.providerFor(this, 86);
         this.provider88 = ComposeUtils.providerFor(this, 88);
         this.provider87 = ComposeUtils.providerFor(this, 87);
         this.provider90 = ComposeUtils.providerFor(this, 90);
         this.provider89 = ComposeUtils.providerFor(this, 89);
         this.provider92 = ComposeUtils.providerFor(this, 92);
         this.provider91 = ComposeUtils.providerFor(this, 91);
      } else {
         // A placeholder that already has a delegate is rejected rather than rebound, so
         // construction fails instead of silently replacing the first binding.
         throw new IllegalStateException();
      }
   }

   /**
    * Builds a new VipBenefitService on every call, fetching the repository from provider35 each
    * time. The cast throws ClassCastException if provider35 yields some other type.
    */
   public final VipBenefitService createHelper() {
      return new VipBenefitService((VipRepository)this.provider35.get());
   }

   @Override
   public final Set getDisableFragmentGetContextFix() {
      int sizeLimit = FragmentKeys.SIZE_LIMIT;
      return ViewModelKeys.KEYS;
   }

   @Override
   public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
      ActivityRetainedBuilderImpl builder = new ActivityRetainedBuilderImpl();
      builder.applicationComponent = this.applicationComponent;
      return builder;
   }

   @Override
   public final ServiceComponentBuilder serviceComponentBuilder() {
      // Each call returns a new builder bound to this component.
      return new s3_2(this.applicationComponent, 0);
   }
}
