/*
 * Dagger factory that yields the NoteDatabase binding by passing the context from its provider to
 * ApplicationModule.providerNoteDataBase, which returns NoteDatabase.getInstance for that context.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import com.baidu.xifan.room.NoteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProviderNoteDataBaseFactory
    implements Factory<NoteDatabase> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProviderNoteDataBaseFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call asks the module again; any reuse of one database object comes from
   * NoteDatabase.getInstance, not from this factory.
   */
  @Override
  public NoteDatabase get() {
    return provideInstance(module, contextProvider);
  }

  public static NoteDatabase provideInstance(
      ApplicationModule module, Provider<Context> contextProvider) {
    return proxyProviderNoteDataBase(module, contextProvider.get());
  }

  public static ApplicationModule_ProviderNoteDataBaseFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProviderNoteDataBaseFactory(module, contextProvider);
  }

  public static NoteDatabase proxyProviderNoteDataBase(ApplicationModule module, Context context) {
    return Preconditions.checkNotNull(
        module.providerNoteDataBase(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
