package common.network;

public final class R {}
